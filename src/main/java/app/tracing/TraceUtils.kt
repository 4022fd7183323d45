package app.tracing

import android.os.Trace

object TraceUtils {
    @JvmStatic fun isEnabled(): Boolean = Trace.isEnabled()

    // Trace section names are limited to 127 characters.
    @JvmStatic fun toSectionName(name: String): String = name.take(127)
}
