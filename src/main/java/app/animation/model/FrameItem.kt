/*
 * Mutable frame entry: source id, a z value that KindComparator orders by, two optional FrameRect
 * values and mt.
 */
package app.animation.model

import app.animation.player.FrameRect

class FrameItem {
    var srcId: String = ""
    var z: Int = 0
    var frame: FrameRect? = null
    var mFrame: FrameRect? = null
    var mt: Int = 0
}
