package controls

import handlers.BaseFeatureHandler

class ControlBundleHandler : BaseFeatureHandler() {
    @JvmField val bundlePaths = HashMap<String, String>()
    @JvmField val itemHandles = HashMap<String, Int>()

    // Destroying the item also unbinds it from this handler's item.
    fun removeBundle(key: String, path: String) {
        itemHandles.remove(path)?.let { itemController().destroyItem(it) }
        bundlePaths.remove(key)
    }
}
