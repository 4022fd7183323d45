/*
 * Keeps sticker props keyed by id in insertion order and queues an ADD or REMOVE event for each
 * change. The event queue is created on first use.
 */
package app.kit.prop

import app.kit.event.EventQueue
import app.kit.event.FeatureAction
import app.kit.event.FeatureEvent

class PropContainer {
    @JvmField val propMap = LinkedHashMap<Long, StickerProp>()
    @JvmField val eventQueue = lazy { EventQueue() }

    fun addProp(prop: StickerProp) {
        // A prop whose id is already present replaces the earlier one and still queues an ADD.
        propMap[prop.id] = prop
        eventQueue.value.dispatch(FeatureEvent(FeatureAction.ADD, prop.toFeaturesData()))
    }

    fun removeProp(prop: StickerProp) {
        // Removing an absent prop queues nothing.
        if (propMap.remove(prop.id) != null) {
            eventQueue.value.dispatch(FeatureEvent(FeatureAction.REMOVE, prop.toFeaturesData()))
        }
    }
}
