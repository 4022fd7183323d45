/*
 * Wraps the native item calls: creating an item from a bundle file's bytes, then destroying,
 * binding and setting parameters on it. loadedBundles records created items by path, and
 * destroying by handle drops the matching entries.
 */
package app.kit.item

import app.kit.effect.EffectData
import app.kit.log.KitLog
import application.AppContext
import com.faceunity.wrapper.faceunity
import utils.KitUtils

class ItemController {
    @JvmField val loadedBundles = HashMap<String, EffectData>()

    // Returns the new item's handle, or 0 when the bundle is missing or cannot be loaded.
    fun createItem(name: String, path: String): Int {
        // A file that cannot be opened returns 0 before any native call; use closes the stream
        // after reading.
        val bytes = KitUtils.openLocalFile(AppContext.get(), path)?.use { it.readBytes() } ?: return 0
        val handle = faceunity.fuCreateItemFromPackage(bytes)
        KitLog.info("KIT_SDKController", "createItem name:$name path:$path handle:$handle")
        // Only positive handles are recorded, keyed by path, so loading the same path again
        // replaces its entry.
        if (handle > 0) loadedBundles[path] = EffectData(handle, HashMap())
        return handle
    }

    fun destroyItem(handle: Int) {
        faceunity.fuDestroyItem(handle)
        // The map is keyed by path, not handle, so every entry is scanned.
        loadedBundles.values.removeAll { it.handle == handle }
    }

    fun destroyItems(handles: IntArray) = handles.forEach { destroyItem(it) }

    fun bindItems(owner: Int, items: IntArray): Int = faceunity.fuBindItems(owner, items)

    fun setParam(handle: Int, key: String, value: Any?): Int = faceunity.fuItemSetParam(handle, key, value)

    fun applyEffect(handle: Int, params: Map<String, Any?>) = params.forEach { (key, value) -> setParam(handle, key, value) }
}
