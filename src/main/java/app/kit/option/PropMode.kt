/*
 * Sticker prop modes; only NORMAL exists, and StickerProp puts its ordinal into the features data.
 */
package app.kit.option

enum class PropMode { NORMAL }
