/*
 * Beauty settings for one bundle: params keyed by BeautyParam key in insertion order, plus
 * tracking. setParam stores the mode's number, so EYE_ENLARGING_INTENSITY with MODE3 stores
 * eye_enlarging as 3.0.
 */
package facebeauty

import bundles.ControlBundleConfig
import param.BeautyMode
import param.BeautyParam

class BeautyBundle(@JvmField val config: ControlBundleConfig) {
    @JvmField val params = LinkedHashMap<String, Any?>()
    @JvmField var tracking = true

    fun setParam(param: BeautyParam, mode: BeautyMode) {
        params[param.key] = mode.value
    }

    fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }
}
