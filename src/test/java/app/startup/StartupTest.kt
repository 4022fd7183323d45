/*
 * Checks startup: the content provider runs the initializers from the manifest, and AppInitializer
 * runs the initializers named in a Bundle. Bundle keys whose value is the marker string are run
 * after their dependencies and at most once, and a dependency cycle or an unknown class name
 * throws InitializationException. The nested Recorded classes add their simple names to a shared
 * list, which is cleared before it is read.
 */
package app.startup

import android.content.Context
import android.os.Bundle
import app.errors.InitializationException
import app.kit.controller.SDKController
import app.main.R
import application.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A Bundle entry counts as an initializer only when its value equals this string.
     */
    private val marker = context.getString(R.string.startup_marker)

    @Test
    fun providerRunsTheManifestInitializers() {
        // The handler is cleared first, so a non-null handler afterwards shows that the provider's
        // initializers created it.
        SDKController.controller.controllerHandler = null
        Robolectric.setupContentProvider(InitializationProvider::class.java, "app.main.startup")
        assertSame(context, AppContext.get())
        assertNotNull(SDKController.controller.controllerHandler)
    }

    @Test
    fun dependenciesRunFirstAndEachOnce() {
        created.clear()
        val bundle = Bundle()
        // Second comes before First and depends on it, yet First must be created first and each
        // only once; String also carries the marker, and Loop has another value and so is never
        // run.
        bundle.putString(Second::class.java.name, marker)
        bundle.putString(First::class.java.name, marker)
        bundle.putString(String::class.java.name, marker)
        bundle.putString(Loop::class.java.name, "not the marker")
        AppInitializer(context).discoverAndInitialize(bundle)
        assertEquals(listOf("First", "Second"), created)
    }

    @Test
    fun cycleAndUnknownClassFail() {
        // Loop depends on itself, so initializing it directly must fail as a cycle.
        assertThrows(InitializationException::class.java) { AppInitializer(context).doInitialize(Loop::class.java, HashSet<Any>()) }
        val bundle = Bundle()
        bundle.putString("app.startup.Missing", marker)
        assertThrows(InitializationException::class.java) { AppInitializer(context).discoverAndInitialize(bundle) }
    }

    open class Recorded(private val deps: List<Class<*>>) : Initializer {
        /**
         * The Boolean returned by add becomes the created result.
         */
        override fun create(context: Context): Any = created.add(javaClass.simpleName)
        override fun dependencies() = deps
    }

    class First : Recorded(emptyList())
    class Second : Recorded(listOf(First::class.java))
    class Loop : Recorded(listOf(Loop::class.java))

    companion object {
        val created = ArrayList<String>()
    }
}
