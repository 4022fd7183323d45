/*
 * Unfiltered Android logging: debug, info and trace map to Log.d, Log.i and Log.v.
 */
package logging

import android.util.Log

object SdkLog {
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun trace(tag: String, msg: String) {
        Log.v(tag, msg)
    }
}
