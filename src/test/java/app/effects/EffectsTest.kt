/*
 * Checks the control configuration and the DispatchLambda updates it sends to the default
 * ControlBundleHandler. Before each test, setUp resets the kit and loads the configuration once,
 * and that load reports the sign it used. A DispatchLambda is built from its targets and a kind
 * number, and the kind picks the update; the tests expect bundle and parameter updates to take
 * effect only while the handler's sign matches the configuration's. Results are read back from the
 * faceunity wrapper's parameter and live-item tables.
 */
package app.effects

import android.widget.FrameLayout
import androidx.fragment.app.m_2
import app.animation.model.AnimDisposeAction
import app.kit.controller.SDKController
import beauty.FaceConfig
import beauty.resetKit
import bundles.ControlBundleConfig
import bundles.FeaturesData
import bundles.TextureData
import com.faceunity.wrapper.faceunity
import controls.ControlBundleHandler
import credentials.CredentialCallback
import features.FeaturesUpdater
import listeners.LoadListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.SdkState
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class EffectsTest {
    /**
     * JUnit makes a new test instance for each test, so the config and the loaded list start fresh
     * each time, while the handler is fetched from SdkState.instance().
     */
    private val config = ControlConfig(ControlBundleConfig(FaceConfig.defaultConfigPath))
    private val handler = SdkState.instance().defaultHandler() as ControlBundleHandler
    private val loaded = ArrayList<Long>()

    @Before
    fun setUp() {
        resetKit()
        // Each sign that a load reports is collected here, so the tests can count loads.
        config.load { loaded += it }
    }

    /**
     * Gives an empty map for an item that has no parameters, so lookups read null instead of
     * failing on a null map.
     */
    private fun params(item: Int) = faceunity.params[item] ?: emptyMap<String, Any?>()

    @Test
    fun paramsAndHandler() {
        // The default parameters come in insertion order: makeup 1.0, filter 0.0, machine 0.0.
        assertEquals(linkedMapOf("makeup_intensity" to 1.0, "filter_level" to 0.0, "machine_level" to 0.0), config.buildParams())
        val combination = ControlBundleConfig("graphics/combo.bundle")
        config.combination = combination
        config.machineEnabled = true
        // With a combination set and the machine flag on, the combination comes first and the last
        // value turns from 0.0 to 1.0.
        assertEquals(listOf<Any>(combination, 1.0, 0.0, 1.0), config.buildParams().values.toList())
        assertSame(handler, config.featureHandler())
        // DefaultStateProvider() is expected to return the same handler instance as the
        // configuration.
        assertSame(handler, DefaultStateProvider())
    }

    @Test
    fun loadAndParamsFollowTheSign() {
        // setUp loaded once, so exactly one sign was reported, and it equals both the handler's
        // sign and the configuration's.
        assertEquals(listOf(handler.sign), loaded)
        assertEquals(config.sign, handler.sign)
        assertEquals(1.0, params(handler.itemHandle)["makeup_intensity"])
        // Kind 11 sets filter_level and kind 10 sets blur_level on the handler's item while the
        // signs agree.
        DispatchLambda(config, "filter_level", 0.4, 11)()
        DispatchLambda(config, "blur_level", 2.0, 10)()
        assertEquals(listOf(0.4, 2.0), listOf("filter_level", "blur_level").map { params(handler.itemHandle)[it] })
        // Once the handler's sign differs, the same kinds with 0.9 leave 0.4 and 2.0 in place.
        handler.sign = 1L
        DispatchLambda(config, "filter_level", 0.9, 11)()
        DispatchLambda(config, "blur_level", 0.9, 10)()
        assertEquals(listOf(0.4, 2.0), listOf("filter_level", "blur_level").map { params(handler.itemHandle)[it] })
        // A load made while the handler is paused must report no sign, so the list keeps its
        // single entry.
        handler.paused = true
        config.load { loaded += it }
        handler.paused = false
        assertEquals(1, loaded.size)
    }

    @Test
    fun bundleUpdatesAndTheirRules() {
        val owner = handler.itemHandle
        // Kind 0 loads a bundle under a name and records its path and item handle; loading another
        // path under the same name must take the old item out of the live table.
        DispatchLambda(config, "face", ControlBundleConfig(FaceConfig.faceConfigPath), 0)()
        val face = handler.itemHandles[FaceConfig.faceConfigPath]!!
        assertEquals(FaceConfig.faceConfigPath, handler.bundlePaths["face"])
        DispatchLambda(config, "face", ControlBundleConfig(FaceConfig.defaultConfigPath), 0)()
        assertFalse(face in faceunity.live)
        assertEquals(FaceConfig.defaultConfigPath, handler.bundlePaths["face"])
        // A null config removes the named bundle, and a path with no asset leaves both maps empty.
        DispatchLambda(config, "face", null, 0)()
        assertTrue(handler.bundlePaths.isEmpty() && handler.itemHandles.isEmpty())
        DispatchLambda(config, "face", ControlBundleConfig("graphics/missing.bundle"), 0)()
        assertTrue(handler.bundlePaths.isEmpty() && handler.itemHandles.isEmpty())
        // With a mismatched sign the bundle update is ignored and the handler keeps its own item
        // handle.
        handler.sign = 1L
        DispatchLambda(config, "face", ControlBundleConfig(FaceConfig.faceConfigPath), 0)()
        assertTrue(handler.bundlePaths.isEmpty())
        assertEquals(owner, handler.itemHandle)
    }

    @Test
    fun textureAndReleases() {
        val bytes = byteArrayOf(1, 2, 3, 4)
        // This overload is expected to store the texture bytes on the handler's item under
        // tex_input.
        DispatchLambda(TextureData(bytes, 1, 1), handler, "tex_input")()
        assertArrayEquals(bytes, params(handler.itemHandle)["tex_input"] as ByteArray)
        var released = false
        // Two releases share this latch, and after both of them its count must be 0.
        val latch = CountDownLatch(2)
        val item = handler.itemHandle
        // Kind 7 runs the release callback, takes the handler's item out of the live table, and
        // leaves sign -99 and item handle -1.
        DispatchLambda(latch, handler, { released = true }, 7)()
        assertEquals(listOf(-99L, -1L), listOf(handler.sign, handler.itemHandle.toLong()))
        assertTrue(released && item !in faceunity.live)
        val controller = SDKController.controller
        controller.itemHandle = item
        controller.instances["beauty"] = faceunity.fuCreateItemFromPackage(byteArrayOf(1))
        // Kind 4 runs the given kind 8 dispose action on the controller, which clears its
        // instances, sets the item handle to -1 and leaves no live item.
        DispatchLambda(latch, controller, AnimDisposeAction(controller, 8), 4)()
        assertEquals(listOf(0L, -1L), listOf(latch.count, controller.itemHandle.toLong()))
        assertTrue(controller.instances.isEmpty() && faceunity.live.isEmpty())
    }

    @Test
    fun credentialCallbacksAndTransition() {
        val got = ArrayList<Any?>()
        val callback = object : CredentialCallback {
            override fun onResult(result: Any?) { got += result }
            override fun onError(e: Exception) { got += e }
        }
        val error = IllegalStateException("sign out")
        // Kind 1 passes the error to onError and kind 2 passes the value to onResult; the
        // executors run tasks in place, so got is filled before the assertion.
        DispatchLambda(error, Executor { it.run() }, callback, 1)()
        DispatchLambda(Executor { it.run() }, callback, "signed in", 2)()
        assertEquals(listOf<Any?>(error, "signed in"), got)
        val fragment = m_2()
        val container = FrameLayout(RuntimeEnvironment.getApplication())
        // Kind 3 is expected to leave fade in fragment.f.started for the container.
        DispatchLambda(fragment, container, "fade", 3)()
        assertEquals("fade", fragment.f.started[container])
    }

    @Test
    fun featuresUpdaterAppliesOnlyItsSign() {
        // Only data whose sign equals the updater's is applied: sign 4 is skipped, while sign 5
        // writes color_level 0.3 and reports 5 to the load listener once.
        val updater = FeaturesUpdater()
        val applied = ArrayList<Long>()
        updater.loadListener = LoadListener { applied += it }
        updater.itemHandle = faceunity.fuCreateItemFromPackage(byteArrayOf(1))
        updater.sign = 5L
        updater.apply(FeaturesData(4L, linkedMapOf("color_level" to 0.1), null))
        assertNull(params(updater.itemHandle)["color_level"])
        updater.apply(FeaturesData(5L, linkedMapOf("color_level" to 0.3), null))
        assertEquals(0.3, params(updater.itemHandle)["color_level"])
        assertEquals(listOf(5L), applied)
    }
}
