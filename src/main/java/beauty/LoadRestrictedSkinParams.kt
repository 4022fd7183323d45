/*
 * Answers a Flutter method call with the list of restricted skin parameters for this device,
 * caching the list in SkinParamsCache. A call that finds the cache null reads the device
 * configuration file as UTF-8 text, parses it into a map and checks whether the current model
 * appears in the array under the delspot_level key. Later calls reply straight from the cache.
 */
package beauty

import android.os.Build
import android.util.Log
import application.AppContext
import com.google.gson.internal.Excluder
import com.google.gson.reflect.TypeToken
import device.SkinParamsCache
import io.flutter.plugin.common.MethodChannel
import java.util.Collections
import json.JsonParser
import utils.KitUtils

/**
 * Load a list of restricted skin parameters from a configuration file
 */
class LoadRestrictedSkinParams(val result: MethodChannel.Result) {
    fun load() {
        // Only a null cache starts loading, so an empty list cached earlier still counts as loaded
        // and is reused.
        if (SkinParamsCache.restrictedSkinParams == null) {
            val params = mutableSetOf<Int>()
            val context = AppContext.get()
            val path = FaceConfig.deviceConfigPath
            val stream = KitUtils.openLocalFile(context, path)
            var json: String? = null
            if (stream != null) {
                try {
                    // The buffer is sized from available() and filled by one read; the stream is
                    // closed in finally whether or not reading throws.
                    val bytes = ByteArray(stream.available())
                    stream.read(bytes)
                    json = String(bytes, Charsets.UTF_8)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        stream.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // A missing or unreadable file is only logged here. Nothing returns early: the parser then
            // gives null, read as an empty map, so the reply is an empty list.
            if (json == null) {
                KitUtils.log("KIT_FileUtils", "loadStringFromLocal failed path:$path")
            }
            Collections.emptyList<Any>().let { list: List<Any?> ->
                val gson = JsonParser(
                    Excluder.DEFAULT,
                    JsonParser.FIELD_NAMING,
                    Collections.emptyMap(),
                    JsonParser.SERIALIZE_NULLS,
                    list,
                    list,
                    list,
                    JsonParser.DATE_STYLE,
                    JsonParser.TIME_STYLE,
                    list
                )
                val map = HashMap::class.java.cast(
                    gson.fromJson(json, TypeToken.get(HashMap::class.java))
                ) ?: HashMap<Any, Any>()

                // Keys are compared with equals, so only a top-level key spelled delspot_level is
                // used and every other key is ignored.
                for ((key, value) in map) {
                    if (key == "delspot_level") {
                        // The value under this key is cast to a list whose entries are compared
                        // with the model name.
                        val deviceList = value as ArrayList<*>
                        val deviceName: String = Build.MODEL ?: ""
                        Log.d("FuDeviceUtils", "deviceName: $deviceName")
                        // contains uses equals, so Build.MODEL must match an entry exactly,
                        // including case.
                        if (deviceList.contains(deviceName)) {
                            params.add(9)
                        }
                    }
                }
            }
            // A set feeds the list, so 9 appears at most once: a listed model caches [9], any
            // other model caches an empty list.
            SkinParamsCache.restrictedSkinParams = params.toList()
        }
        // The reply is sent on every call, whether the list was just built or taken from the
        // cache.
        result.success(SkinParamsCache.restrictedSkinParams)
    }
}
