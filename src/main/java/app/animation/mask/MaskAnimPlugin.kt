/*
 * Implements each AnimPlugin callback it overrides as a no-op that holds the player and, when
 * asked to create a config, reports 0.
 */
package app.animation.mask

import android.view.MotionEvent
import app.animation.player.AnimConfig
import app.animation.player.AnimPlayer
import app.animation.plugin.AnimPlugin

class MaskAnimPlugin(@JvmField val player: AnimPlayer) : AnimPlugin {

    override fun onFrameChanged(frameIndex: Int) {
    }

    override fun onStart() {
    }

    override fun onConfigCreate(config: AnimConfig): Int {
        return 0
    }

    override fun onRenderInit() {
    }

    override fun onStop() {
    }

    override fun onTouchEvent(ev: MotionEvent) {
    }
}
