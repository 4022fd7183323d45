/*
 * Data for loading a feature: id, an ordered param payload and an optional bundle config.
 */
package bundles

class FeaturesData(
    @JvmField val id: Long,
    @JvmField val payload: LinkedHashMap<String, Any>,
    @JvmField val bundle: ControlBundleConfig?
)
