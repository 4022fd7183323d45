/*
 * Drives the plugins the way a host app would and prints every reply instead of asserting
 * anything, so the output shows how they behave. The provider setup has to come before the calls,
 * because its initializers prepare the kit that the calls use.
 */
package app.example

import app.startup.InitializationProvider
import beauty.PluginRegistry
import io.flutter.plugin.common.MethodChannel
import kit.SdkHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Plays the hosts' part: Android starts the provider, then the Flutter app sends method calls.
@RunWith(RobolectricTestRunner::class)
class HostExample {
    /**
     * Sends one call through PluginRegistry with a result that prints success, the error code and
     * message, or not implemented, each prefixed with plugin and method.
     */
    private fun call(plugin: String, method: String, arguments: Map<String, Any> = emptyMap()) {
        PluginRegistry.onMethodCall(plugin, method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) = println("$plugin.$method -> $result")
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                println("$plugin.$method -> error $errorCode: $errorMessage")
            override fun notImplemented() = println("$plugin.$method -> not implemented")
        })
    }

    @Test
    fun run() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "app.main.startup")
        val beauty = "FUFaceBeautyPlugin"
        call(beauty, "loadBeauty")
        call(beauty, "checkIsBeautyLoaded")
        call(beauty, "setSkinIntensity", mapOf("intensity" to 0.8))
        // A call missing its intensity, a check after unloading, and the unknown method at the end
        // show the error and not-implemented replies.
        call(beauty, "setSkinIntensity")
        call(beauty, "unloadBody")
        call(beauty, "checkIsBeautyLoaded")
        call("FUStickerPlugin", "applySticker", mapOf("name" to "cat"))
        call("FUStickerPlugin", "resetSticker")
        // Prints the actions that the sticker calls queued in the kit's event queue.
        println("sticker events: " + SdkHolder.getInstance().propContainer.value.eventQueue.value.events.map { it.action })
        call(beauty, "makeCoffee")
    }
}
