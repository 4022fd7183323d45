/*
 * Process-wide session singleton. It keeps camera, render and body listeners, a resource manager
 * and session store built on first use, and turns bundle settings into native items. Both apply
 * methods create the item through the shared controller's item controller, then send is_tracking
 * as 1.0 for true or 0.0 for false.
 */
package kit

import app.kit.controller.SDKController
import control.ControlBundle
import facebeauty.BeautyBundle
import resource.ResourceManager
import sdk.SdkState

class SessionHolder private constructor() {
    @JvmField var cameraListener: Any? = null
    @JvmField var renderListener: Any? = null
    @JvmField var bodyListener: Any? = null
    @JvmField val resourceManager = lazy { ResourceManager() }
    @JvmField val sessionStore = lazy { SessionStore() }

    fun setCameraListener(listener: Any?) {
        cameraListener = listener
    }

    fun setRenderListener(listener: Any?) {
        renderListener = listener
    }

    fun setBodyListener(listener: Any?) {
        bodyListener = listener
    }

    fun sdkState(): SdkState = SdkState.instance()

    // The control bundle's item becomes the controller's item.
    fun applyControlBundle(bundle: ControlBundle) {
        val controller = SDKController.controller
        val items = controller.itemController()
        // There is no handle check here: a 0 handle from a failed load still gets the params and
        // is stored as itemHandle.
        val handle = items.createItem(bundle.config.name, bundle.config.path)
        // Sent as the bundle's double, for example 1.0 by default.
        items.setParam(handle, "intensity", bundle.intensity)
        items.setParam(handle, "is_tracking", if (bundle.tracking) 1.0 else 0.0)
        controller.itemHandle = handle
    }

    // The beauty bundle's item is recorded among the controller's instances.
    fun applyBeautyBundle(bundle: BeautyBundle) {
        val controller = SDKController.controller
        val items = controller.itemController()
        val handle = items.createItem(bundle.config.name, bundle.config.path)
        // Stops before any param when the load failed, leaving instances unchanged.
        if (handle <= 0) return
        // Params go first in insertion order, then is_tracking, so a params entry named
        // is_tracking is overwritten by the tracking flag.
        items.applyEffect(handle, bundle.params)
        items.setParam(handle, "is_tracking", if (bundle.tracking) 1.0 else 0.0)
        // Keyed by bundle path, so reapplying the same bundle replaces the recorded handle.
        controller.instances[bundle.config.path] = handle
    }

    companion object {
        private val holder = SessionHolder()

        fun getInstance() = holder
    }
}
