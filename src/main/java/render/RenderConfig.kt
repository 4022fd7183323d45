/*
 * Holds an optional Handler, null until assigned; RenderRunnable receives this config.
 */
package render

import android.os.Handler

class RenderConfig {
    @JvmField var handler: Handler? = null
}
