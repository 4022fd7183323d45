/*
 * Event carrying an action and its data; newData is null unless given.
 */
package app.kit.event

import bundles.FeaturesData

class FeatureEvent(
    @JvmField val action: FeatureAction,
    @JvmField val data: FeaturesData,
    @JvmField val newData: FeaturesData? = null
)
