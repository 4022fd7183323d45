/*
 * Checks the kit's beauty session on top of the faceunity wrapper. It covers restricted skin
 * parameters looked up by device model and cached, the default beauty and face-shape levels,
 * release tasks that destroy the session and stop its threads, and a factory that builds an object
 * for each type number. setUp calls resetKit, so every test begins with the controller thread
 * running and no items. Results are read from the shared SDKController, SdkState.instance() and
 * the wrapper's tables.
 */
package beauty

import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Handler
import android.os.HandlerThread
import app.beauty.FaceBeautyPlugin
import app.beauty.ProviderB
import app.beauty.ProviderH
import app.beauty.StickerPlugin
import app.kit.controller.SDKController
import application.AppContext
import com.faceunity.wrapper.faceunity
import descriptorutil.DescriptorOwner
import descriptorutil.EmptyDescriptors
import device.SkinParamsCache
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.googlesignin.GoogleSignInApi
import io.flutter.plugins.videoplayer.AndroidVideoPlayerApi
import io.flutter.plugins.videoplayer.VideoPlayerInstanceApi
import kit.SdkSingleton
import org.apache.tika.parser.AbstractExternalProcessParser
import org.apache.tika.utils.ProcessUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import providers.ProviderF
import sdk.SdkState

@RunWith(RobolectricTestRunner::class)
class BeautySessionTest {
    private val controller = SDKController.controller

    @Before
    fun setUp() = resetKit()

    @Test
    fun restrictedSkinParamsFollowTheModelAndAreCached() {
        // The four loads reply in order: the first model gives [9]; the cache then serves [9] to
        // another model; after the cache is cleared that model gives an empty list; and a context
        // whose assets come from system resources also gives an empty list.
        val reply = Reply()
        SkinParamsCache.restrictedSkinParams = null
        ShadowBuild.setModel("Pixel 3a")
        LoadRestrictedSkinParams(reply).load()
        ShadowBuild.setModel("Other")
        LoadRestrictedSkinParams(reply).load()
        SkinParamsCache.restrictedSkinParams = null
        LoadRestrictedSkinParams(reply).load()
        SkinParamsCache.restrictedSkinParams = null
        AppContext.set(object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getAssets() = Resources.getSystem().assets
        })
        LoadRestrictedSkinParams(reply).load()
        assertEquals(listOf(listOf(9), listOf(9), emptyList<Int>(), emptyList<Int>()), reply.replies)
    }

    @Test
    fun defaultBeautyAndFaceShapeLevels() {
        // Default beauty is expected to set intensity 0.5 on the controller's item.
        BeautyController.applyDefaultBeauty()
        assertEquals(0.5, faceunity.params[controller.itemHandle]!!["intensity"])
        // Level 1 only sets is_tracking on the face item, while level 2 adds pouch, folds, eye and
        // mouth at 2.0, 2.0, 3.0 and 3.0.
        BeautyController.beautyLevel = 1
        BeautyController.applyFaceShape()
        assertEquals(mapOf("is_tracking" to 1.0), faceunity.params[controller.instances[FaceConfig.faceConfigPath]])
        BeautyController.beautyLevel = 2
        BeautyController.applyFaceShape()
        val params = faceunity.params[controller.instances[FaceConfig.faceConfigPath]]!!
        assertEquals(listOf(2.0, 2.0, 3.0, 3.0), listOf("remove_pouch_strength", "remove_nasolabial_folds_strength", "eye_enlarging", "intensity_mouth").map { params[it] })
    }

    @Test
    fun releaseDestroysTheSessionAndStopsItsThreads() {
        BeautyController.applyDefaultBeauty()
        BeautyController.applyFaceShape()
        // Registering the face item as a bundle lets the release be checked for clearing bundles
        // too.
        controller.bundles[FaceConfig.faceConfigPath] = controller.instances[FaceConfig.faceConfigPath]!!
        // A render handler on its own thread is installed, so the test can check that the release
        // quits it together with the controller thread, each within five seconds.
        val renderThread = HandlerThread("render").apply { start() }
        val state = SdkState.instance()
        state.renderConfig.value.handler = Handler(renderThread.looper)
        state.currentId = 7
        val controllerThread = controller.controllerHandler!!.looper.thread
        BeautyController.initialized = true
        // Task 0 is expected to clear the initialized flag, the item handle, the loaded bundles,
        // the instances, the bundles and both handlers, and to set the current id to -1.
        SdkReleaseTask(0).run()
        assertFalse(BeautyController.initialized)
        assertEquals(-1, controller.itemHandle)
        assertTrue(controller.itemController().loadedBundles.isEmpty())
        assertTrue(controller.instances.isEmpty() && controller.bundles.isEmpty())
        assertNull(controller.controllerHandler)
        assertNull(state.renderConfig.value.handler)
        assertEquals(-1, state.currentId)
        renderThread.join(5000)
        controllerThread.join(5000)
        assertFalse(renderThread.isAlive || controllerThread.isAlive)
    }

    @Test
    fun otherReleaseTasksRunTheirHooks() {
        val before = listOf(FlutterFirebaseCrashlyticsPlugin.calls, AbstractExternalProcessParser.calls, ProcessUtils.calls)
        // Tasks 1 to 5 run together must raise each of the three hook counters by exactly one.
        for (task in 1..5) SdkReleaseTask(task).run()
        assertEquals(before.map { it + 1 }, listOf(FlutterFirebaseCrashlyticsPlugin.calls, AbstractExternalProcessParser.calls, ProcessUtils.calls))
    }

    @Test
    fun providerFactoryBuildsEveryType() {
        // The list index is the type number, so types 0 to 4 must build these five classes in
        // order.
        listOf(FaceBeautyPlugin::class, ProviderB::class, StickerPlugin::class, ProviderH::class, ProviderG::class)
            .forEachIndexed { type, kind -> assertTrue(kind.isInstance(ProviderFactory(type)())) }
        // With the singleton and the controller handler cleared, type 5 is expected to create both
        // again.
        SdkSingleton.instance = null
        controller.controllerHandler = null
        ProviderFactory(5)()
        assertNotNull(SdkSingleton.instance)
        assertNotNull(controller.controllerHandler)
        assertTrue(ProviderFactory(6)() is ProviderF)
        assertEquals(0x02000000, ProviderFactory(7)())
        assertTrue(ProviderFactory(8)() as Int >= 65536)
        // Types 9 to 11 must return the same values as these three static calls, in the same
        // order.
        assertEquals(listOf(GoogleSignInApi.c(), AndroidVideoPlayerApi.g(), VideoPlayerInstanceApi.h()), (9..11).map { ProviderFactory(it)() })
        // The overload that takes a DescriptorOwner is expected to return the shared EMPTY
        // instance.
        assertSame(EmptyDescriptors.EMPTY, ProviderFactory(object : DescriptorOwner {})())
    }
}
