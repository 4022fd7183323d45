/*
 * Logs an error message with an optional throwable through Log.e.
 */
package p0

import android.util.Log

object ErrorLogger {
    fun error(tag: String, msg: String, e: Throwable?) {
        Log.e(tag, msg, e)
    }
}
