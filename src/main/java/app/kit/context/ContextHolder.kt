/*
 * Reads AppContext on first use of appContext and reuses that value afterwards.
 */
package app.kit.context

import application.AppContext

object ContextHolder {
    @JvmField val appContext = lazy { AppContext.get() }
}
