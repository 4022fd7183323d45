/*
 * Base for plugins found by getPluginName. Each call reads the table from getMethodHandlers and
 * picks the handler by exact method name.
 */
package app.beauty

import io.flutter.plugin.common.MethodChannel

abstract class MethodCallPlugin {
    abstract fun getPluginName(): String

    abstract fun getMethodHandlers(): Map<*, *>

    // Runs the handler registered under the method, else answers notImplemented.
    fun handleMethodCall(method: String, arguments: Map<*, *>, result: MethodChannel.Result) {
        // At runtime the cast checks only that the entry is a two-argument function; wrong
        // parameter types show up when it is invoked.
        @Suppress("UNCHECKED_CAST")
        val handler = getMethodHandlers()[method] as ((Map<*, *>, MethodChannel.Result) -> Any?)?
        if (handler != null) handler(arguments, result) else result.notImplemented()
    }
}
