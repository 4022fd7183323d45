/*
 * Starts the SDK controller's background thread. start creates a HandlerThread named
 * "KIT_SDKController", then stores a Handler on its looper and the thread id in the shared
 * controller.
 */
package kit

import android.os.Handler
import android.os.HandlerThread
import app.kit.controller.SDKController

class SdkSingleton(val mode: Int, val debug: Boolean) {
    // Starts the controller's thread when none runs.
    fun start() {
        val controller = SDKController.controller
        // Returns early once a handler is set, so repeated calls start no further threads.
        if (controller.controllerHandler != null) return
        val thread = HandlerThread("KIT_SDKController")
        // The thread must be running before looper is read, or looper returns null.
        thread.start()
        controller.controllerHandler = Handler(thread.looper)
        controller.controllerThreadId = thread.id
    }

    companion object {
        @JvmField var instance: SdkSingleton? = null
    }
}
