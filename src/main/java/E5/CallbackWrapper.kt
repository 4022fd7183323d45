package E5

import bundles.FeaturesData
import handlers.BaseFeatureHandler

// Kind 13 tells the handler's load listener that the data was applied.
class CallbackWrapper(val kind: Int, val handler: Any?, val data: Any?) : () -> Unit {
    override fun invoke() {
        (handler as BaseFeatureHandler).loadListener?.onLoaded((data as FeaturesData).id)
    }
}
