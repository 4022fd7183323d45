/*
 * Mutable settings for a control bundle: its config, intensity defaulting to 1.0, and tracking,
 * which starts on.
 */
package control

import bundles.ControlBundleConfig

class ControlBundle(@JvmField val config: ControlBundleConfig) {
    @JvmField var intensity = 1.0
    @JvmField var tracking = true

    fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }
}
