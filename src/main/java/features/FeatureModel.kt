package features

import app.effects.DispatchLambda
import bundles.ControlBundleConfig
import bundles.FeaturesData
import handlers.BaseFeatureHandler
import listeners.LoadListener

abstract class FeatureModel(@JvmField val controlBundle: ControlBundleConfig) {
    @JvmField var sign = 0L

    abstract fun buildParams(): LinkedHashMap<String, Any>

    abstract fun featureHandler(): BaseFeatureHandler

    // Loads the bundle with its params through the handler and keeps the handler's new sign.
    fun load(listener: LoadListener?) {
        val handler = featureHandler()
        DispatchLambda(handler, listener, FeaturesData(sign, buildParams(), controlBundle), 6).invoke()
        sign = handler.sign
    }
}
