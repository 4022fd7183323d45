package features

import E5.CallbackWrapper
import h2.BaseFeatureHandler
import u2.FeaturesData

class FeaturesUpdater : BaseFeatureHandler() {

  override fun apply(featuresData: FeaturesData) {
    // The callback carries this handler and the original features data.
    dispatch(featuresData.id, featuresData.payload,
      CallbackWrapper(13, this, featuresData))
  }
}
