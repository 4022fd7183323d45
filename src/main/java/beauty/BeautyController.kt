/*
 * Holds shared beauty settings and turns them into bundles for the shared session manager. Each
 * apply method builds a bundle from a configuration path, reads trackingEnabled at call time and
 * hands the bundle to sessionManager, so settings must be changed before the call to take effect.
 */
package beauty

import bundles.ControlBundleConfig
import control.ControlBundle
import facebeauty.BeautyBundle
import kit.SdkHolder
import kit.SessionHolder
import param.BeautyMode
import param.BeautyParam

object BeautyController {
    var status: Int = 0
    /**
     * Volatile, so a write from another thread, such as SdkReleaseTask clearing it, is seen by
     * later reads on other threads.
     */
    @Volatile
    var initialized = false
    val sdkInstance = SdkHolder.Companion.getInstance()
    val sessionManager = SessionHolder.Companion.getInstance()
    /**
     * With the default 2, applyFaceShape sets all four stronger modes; at 1 or below it sets none.
     */
    var beautyLevel: Int = 2
    var trackingEnabled: Boolean = true

    fun applyDefaultBeauty() {
        val config = ControlBundleConfig(FaceConfig.defaultConfigPath)
        val controlBundle = ControlBundle(config)
        controlBundle.intensity = 0.5
        controlBundle.setTracking(trackingEnabled)
        sessionManager.applyControlBundle(controlBundle)
    }

    fun applyFaceShape() {
        val beautyBundle = BeautyBundle(
            ControlBundleConfig(FaceConfig.faceConfigPath)
        )
        // Stronger modes are only applied above the basic level
        if (beautyLevel > 1) {
            beautyBundle.setParam(BeautyParam.REMOVE_POUCH_INTENSITY, BeautyMode.MODE2)
            beautyBundle.setParam(BeautyParam.REMOVE_NASOLABIAL_FOLDS_INTENSITY, BeautyMode.MODE2)
            beautyBundle.setParam(BeautyParam.EYE_ENLARGING_INTENSITY, BeautyMode.MODE3)
            beautyBundle.setParam(BeautyParam.MOUTH_INTENSITY, BeautyMode.MODE3)
        }
        beautyBundle.setTracking(trackingEnabled)
        sessionManager.applyBeautyBundle(beautyBundle)
    }
}
