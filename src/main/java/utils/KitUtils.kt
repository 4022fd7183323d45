/*
 * Writes debug log lines through Android's Log, and opens assets so that an IOException gives a
 * null result instead of being thrown.
 */
package utils

import android.content.Context
import android.util.Log
import java.io.IOException
import java.io.InputStream

object KitUtils {
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    // Opens an asset; null when it is missing.
    fun openLocalFile(context: Context, path: String): InputStream? =
        try {
            context.assets.open(path)
        } catch (e: IOException) {
            null
        }
}
