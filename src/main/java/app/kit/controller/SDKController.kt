/*
 * Process-wide controller singleton holding maps of bundle, scene and instance handles, the
 * controller thread's handler and id, and the current item handle. Thread id and item handle start
 * at -1 until set. One ItemController backs both accessors, so they return the same object.
 */
package app.kit.controller

import android.os.Handler
import app.kit.item.ItemController

class SDKController private constructor() {
    @JvmField val bundles = HashMap<String, Int>()
    @JvmField val scenes = HashMap<Any, Int>()
    @JvmField val instances = HashMap<Any, Int>()
    @JvmField var controllerHandler: Handler? = null
    @JvmField var controllerThreadId = -1L
    @JvmField var itemHandle = -1
    private val items = ItemController()

    fun itemController(): ItemController = items

    fun bundleManager(): ItemController = items

    companion object {
        @JvmField val controller = SDKController()
    }
}
