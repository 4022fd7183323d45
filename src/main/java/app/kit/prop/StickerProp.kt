/*
 * Sticker prop built on a bundle path. It converts to FeaturesData holding its id, a payload with
 * the mode ordinal, and a config for the same path.
 */
package app.kit.prop

import app.kit.entity.ControlBundle
import app.kit.option.PropMode
import bundles.ControlBundleConfig
import bundles.FeaturesData

class StickerProp(@JvmField val bundle: ControlBundle) {
    // The same sticker path gives the same id.
    @JvmField val id: Long = bundle.path.hashCode().toLong()
    @JvmField var mode = PropMode.NORMAL

    fun setMode(mode: PropMode) {
        this.mode = mode
    }

    /**
     * With NORMAL the payload is {"mode": 0}, and the config name is the file name from the path.
     */
    fun toFeaturesData() = FeaturesData(id, linkedMapOf("mode" to mode.ordinal), ControlBundleConfig(bundle.path))
}
