/*
 * Base feature handler tied to one native item. loadFeatures creates the item from the data's
 * bundle, then pushes each payload entry to it through the shared controller's item controller.
 * dispatch uses the same sign guard as the setters. runTask logs the kind, then runs the task on
 * the calling thread.
 */
package handlers

import app.effects.DispatchLambda
import app.kit.controller.SDKController
import app.kit.item.ItemController
import bundles.FeaturesData
import listeners.LoadListener
import logging.SdkLog
import java.io.Serializable

open class BaseFeatureHandler {
    @JvmField val tag: String = "KIT_" + javaClass.simpleName
    @JvmField var sign = 0L
    @JvmField var loadListener: LoadListener? = null
    @JvmField var paused = false
    /**
     * Stays -1 until loadFeatures runs; a failed load sets it to 0, and later params are still
     * sent to that handle.
     */
    @JvmField var itemHandle = -1

    fun itemController(): ItemController = SDKController.controller.itemController()

    // Creates the item from the data's bundle and applies its payload to it.
    fun loadFeatures(data: FeaturesData) {
        // Without a bundle nothing is created and the payload is dropped.
        val bundle = data.bundle ?: return
        itemHandle = itemController().createItem(bundle.name, bundle.path)
        data.payload.forEach { (key, value) -> applyItemParam(value, key) }
    }

    fun applyItemParam(value: Any?, key: String) {
        itemController().setParam(itemHandle, key, value)
    }

    // Both setters act only while sign is this handler's current sign.
    fun setItemParam(sign: Long, key: String, value: Any?) {
        if (sign == this.sign) applyItemParam(value, key)
    }

    fun setItemParamBackground(sign: Long, key: String, value: Serializable?) {
        // The key and value are wrapped in a kind-8 DispatchLambda, which runTask invokes at once
        // on this thread.
        if (sign == this.sign) runTask(8, DispatchLambda(this, key, value, 8))
    }

    fun runTask(kind: Int, task: Function0<Unit>) {
        SdkLog.trace(tag, "runTask kind:$kind")
        task.invoke()
    }

    open fun apply(featuresData: FeaturesData) = loadFeatures(featuresData)

    fun dispatch(id: Long, payload: Map<String, Any>, callback: () -> Unit) {
        // A stale id returns here, so neither the payload nor the callback runs.
        if (id != sign) return
        payload.forEach { (key, value) -> applyItemParam(value, key) }
        callback()
    }
}
