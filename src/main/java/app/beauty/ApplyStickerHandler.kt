/*
 * Handles a Flutter method-channel call that installs a sticker. It turns the name argument into a
 * bundle path, wraps that in a StickerProp and edits the kit's prop container directly, keeping
 * propMap in step with the feature events it dispatches. The plugin's currentProp records which
 * prop the next call replaces.
 */
package app.beauty

import android.util.Log
import app.kit.entity.ControlBundle
import app.kit.event.FeatureAction
import app.kit.event.FeatureEvent
import app.kit.log.KitLog
import app.kit.option.PropMode
import app.kit.prop.StickerProp
import io.flutter.plugin.common.MethodChannel

/**
 * Swaps the sticker named by the "name" argument in for the current prop, then replies true. A
 * missing name changes nothing.
 */
class ApplyStickerHandler(private val receiver: StickerPlugin) : Function2<Map<*, *>, MethodChannel.Result, Unit> {
    override fun invoke(map: Map<*, *>, result: MethodChannel.Result) {
        val name = ArgumentUtils.getString("name", map)
        if (name != null) {
            // A name of cat becomes sticker/cat.bundle.
            val path = "sticker/" + name + ".bundle"

            val controlBundle = ControlBundle(path)
            val newProp = StickerProp(controlBundle)
            newProp.setMode(PropMode.NORMAL)

            val managerInstance = receiver.kit.propContainer.value
            val oldProp = receiver.currentProp
            val propMap = managerInstance.propMap
            val eventQueue = managerInstance.eventQueue
            // With no earlier prop, the new one is simply added.
            if (oldProp == null) {
                managerInstance.addProp(newProp)
            } else {
                val oldId = oldProp.id
                // An old prop that is no longer in the map is logged and handled as a plain add.
                if (!propMap.containsKey(oldId)) {
                    KitLog.error("KIT_PropContainer", "The oldProp  does not exist ")
                    managerInstance.addProp(newProp)
                } else {
                    val newId = newProp.id
                    if (propMap.containsKey(newId)) {
                        // When both ids match, only a warning is logged and the map keeps its
                        // existing entry.
                        if (oldId == newId) {
                            if (KitLog.level <= KitLog.Level.WARN) {
                                Log.w("KIT_PropContainer", "oldProp and newProp   is same")
                            }
                        } else {
                            // When a different prop already owns the new id, the old prop is
                            // removed and a REMOVE event is sent, and the new prop is not inserted
                            // again.
                            KitLog.error("KIT_PropContainer", "this newProp already added")
                            val propMap3 = managerInstance.propMap
                            if (!propMap3.containsKey(oldId)) {
                                KitLog.error("KIT_PropContainer", "The prop  does not exist ")
                            } else {
                                propMap3.remove(oldId)
                                val value = eventQueue.value
                                val data = oldProp.toFeaturesData()
                                value.dispatch(FeatureEvent(FeatureAction.REMOVE, data))
                            }
                        }
                    } else {
                        // In the usual case the map entry is swapped and a single REPLACE event
                        // carries both the old and new data.
                        propMap.remove(oldId)
                        propMap.put(newId, newProp)
                        val value = eventQueue.value
                        val data = oldProp.toFeaturesData()
                        val newData = newProp.toFeaturesData()
                        value.dispatch(FeatureEvent(FeatureAction.REPLACE, data, newData))
                    }
                }
            }
            // This runs in every branch above, so currentProp becomes the new object even when the
            // map kept a same-id entry.
            receiver.currentProp = newProp
        }
        result.success(true)
    }
}
