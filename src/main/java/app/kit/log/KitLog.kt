/*
 * Level-filtered logging: debug prints at level DEBUG or lower, info at INFO or lower, and error
 * ignores the level.
 */
package app.kit.log

import android.util.Log

object KitLog {
    enum class Level { VERBOSE, DEBUG, INFO, WARN, ERROR }

    @JvmField var level = Level.DEBUG

    fun debug(tag: String, msg: String) {
        if (level <= Level.DEBUG) Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        if (level <= Level.INFO) Log.i(tag, msg)
    }

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
