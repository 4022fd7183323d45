/*
 * Start-up initializer with no dependencies; it stores the given context in AppContext and returns
 * that same context.
 */
package app.startup

import android.content.Context
import application.AppContext

class AppContextInitializer : Initializer {
    override fun create(context: Context): Any = context.also { AppContext.set(it) }

    override fun dependencies(): List<Class<*>> = emptyList()
}
