package beauty

import app.beauty.MethodCallPlugin
import io.flutter.plugin.common.MethodChannel

// The start: the host's method calls reach the beauty and sticker plugins through here.
object PluginRegistry {
    private val plugins = listOf(lazy(ProviderFactory(0)), lazy(ProviderFactory(2)))

    fun onMethodCall(pluginName: String, method: String, arguments: Map<*, *>, result: MethodChannel.Result) {
        val plugin = plugins.map { it.value as MethodCallPlugin }.firstOrNull { it.getPluginName() == pluginName }
        if (plugin != null) plugin.handleMethodCall(method, arguments, result) else result.notImplemented()
    }
}
