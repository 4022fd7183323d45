/*
 * Hands the feature data's id and payload to dispatch, with a callback wrapping both.
 */
package features

import E5.CallbackWrapper
import bundles.FeaturesData
import handlers.BaseFeatureHandler

class FeaturesUpdater : BaseFeatureHandler() {

  override fun apply(featuresData: FeaturesData) {
    dispatch(featuresData.id, featuresData.payload,
      CallbackWrapper(13, this, featuresData))
  }
}
