/*
 * Immutable wrapper for a bundle path; StickerProp derives its id from it.
 */
package app.kit.entity

class ControlBundle(@JvmField val path: String)
