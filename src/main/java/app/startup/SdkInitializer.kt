/*
 * Start-up step that depends on AppContextInitializer; create returns the object built lazily by
 * ProviderFactory(5), which is cached after the first call.
 */
package app.startup

import android.content.Context
import beauty.ProviderFactory

class SdkInitializer : Initializer {
    private val sdk = lazy(ProviderFactory(5))

    override fun create(context: Context): Any = sdk.value

    override fun dependencies(): List<Class<*>> = listOf(AppContextInitializer::class.java)
}
