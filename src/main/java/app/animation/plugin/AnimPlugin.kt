/*
 * Hooks an animation plugin implements: frame changes, start and stop, config creation returning
 * an int, render init and touch events.
 */
package app.animation.plugin

import android.view.MotionEvent
import app.animation.player.AnimConfig

interface AnimPlugin {
    fun onFrameChanged(frameIndex: Int)
    fun onStart()
    fun onConfigCreate(config: AnimConfig): Int
    fun onRenderInit()
    fun onStop()
    fun onTouchEvent(ev: MotionEvent)
}
