/*
 * Immutable rectangle of x, y, w and h, with value equality from the data class.
 */
package app.animation.player

data class FrameRect(val x: Int, val y: Int, val w: Int, val h: Int)
