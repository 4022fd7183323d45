/*
 * Checks the method-call plugins through PluginRegistry, and the sticker plugin directly, with
 * every reply captured by a Reply. Beauty calls are judged by the parameters they leave on the
 * default handler's item and the controller's face item; calls missing arguments must answer
 * INVALID_ARGUMENT, and unknown plugins or methods notImplemented. Sticker calls are judged by the
 * action events they queue and the props left in the container.
 */
package beauty

import app.beauty.StickerPlugin
import app.kit.controller.SDKController
import app.kit.entity.ControlBundle
import app.kit.event.FeatureAction.ADD
import app.kit.event.FeatureAction.REMOVE
import app.kit.event.FeatureAction.REPLACE
import app.kit.prop.StickerProp
import com.faceunity.wrapper.faceunity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.SdkState

@RunWith(RobolectricTestRunner::class)
class PluginsTest {
    private val beauty = "FUFaceBeautyPlugin"

    /**
     * Returns the replies from one call, and the assertions expect exactly one each time.
     */
    private fun call(plugin: String, method: String, arguments: Map<String, Any> = emptyMap()) =
        Reply().also { PluginRegistry.onMethodCall(plugin, method, arguments, it) }.replies

    @Before
    fun setUp() = resetKit()

    @Test
    fun beautyPluginCalls() {
        assertEquals(listOf(true), call(beauty, "loadBeauty"))
        assertEquals(listOf(true), call(beauty, "checkIsBeautyLoaded"))
        call(beauty, "setSkinIntensity", mapOf("intensity" to 0.7))
        call(beauty, "setFilterLevel", mapOf("level" to 0.3))
        call(beauty, "selectFilter", mapOf("name" to "warm"))
        call(beauty, "setBeautyParam", mapOf("key" to "color_level", "value" to 0.2))
        val params = faceunity.params[SdkState.instance().defaultHandler().itemHandle]!!
        // Skin intensity ends up as makeup_intensity, and filter level, filter name and the free
        // key keep their own names.
        assertEquals(listOf(0.7, 0.3, "warm", 0.2), listOf("makeup_intensity", "filter_level", "filter_name", "color_level").map { params[it] })
        assertEquals(listOf(true), call(beauty, "setShapeIntensity", mapOf("intensity" to 3)))
        assertEquals(3.0, faceunity.params[SDKController.controller.instances[FaceConfig.faceConfigPath]]!!["eye_enlarging"])
        assertEquals(listOf(true), call(beauty, "setMaximumFacesNumber", mapOf("number" to 2)))
        // A later fuSetMaxFaces call must return 2, the number set by the plugin.
        assertEquals(2, faceunity.fuSetMaxFaces(4))
        assertEquals(listOf(true), call(beauty, "unloadBody"))
        assertEquals(listOf(false), call(beauty, "checkIsBeautyLoaded"))
    }

    @Test
    fun missingArgumentsAndUnknownCalls() {
        for (method in listOf("setSkinIntensity", "setFilterLevel", "selectFilter", "setBeautyParam", "setShapeIntensity", "setMaximumFacesNumber")) {
            assertEquals(method, listOf("error:INVALID_ARGUMENT"), call(beauty, method))
        }
        // A key with no value also counts as an invalid argument.
        assertEquals(listOf("error:INVALID_ARGUMENT"), call(beauty, "setBeautyParam", mapOf("key" to "color_level")))
        assertEquals(listOf("notImplemented"), call(beauty, "makeCoffee"))
        // An unknown plugin answers notImplemented, the same as an unknown method.
        assertEquals(listOf("notImplemented"), call("NoSuchPlugin", "loadBeauty"))
    }

    @Test
    fun stickerPlugin() {
        val plugin = StickerPlugin()
        val container = plugin.kit.propContainer.value
        val events = container.eventQueue.value.events
        container.propMap.clear()
        events.clear()
        // Builds the arguments from zero or one names under the key name; since associateBy uses a
        // constant key, only the last name would remain if more were given.
        fun apply(vararg name: String) = Reply().also { plugin.handleMethodCall("applySticker", name.associateBy { "name" }, it) }.replies
        // With no name the call still answers true and sets no current prop.
        assertEquals(listOf(true), apply())
        assertNull(plugin.currentProp)
        // cat adds and dog replaces it, while applying dog again queues nothing; the REPLACE event
        // holds the old path in data and the new one in newData.
        apply("cat")
        apply("dog")
        apply("dog")
        assertEquals(listOf(ADD, REPLACE), events.map { it.action })
        assertEquals("sticker/cat.bundle", events[1].data.bundle!!.path)
        assertEquals("sticker/dog.bundle", events[1].newData!!.bundle!!.path)
        // After the map is cleared, cat is an ADD again; the dog prop added directly queues its
        // own ADD, and applying dog then queues only a REMOVE, makes that prop current and leaves
        // it alone in the map.
        container.propMap.clear()
        apply("cat")
        val dog = StickerProp(ControlBundle("sticker/dog.bundle"))
        container.addProp(dog)
        apply("dog")
        assertEquals(listOf(ADD, REPLACE, ADD, ADD, REMOVE), events.map { it.action })
        assertEquals(setOf(dog.id), container.propMap.keys)
        assertEquals(dog.id, plugin.currentProp!!.id)
        // Reset answers true, clears the current prop and the map, and queues a REMOVE as the last
        // event.
        val reset = Reply().also { plugin.handleMethodCall("resetSticker", emptyMap<String, Any>(), it) }
        assertEquals(listOf(true), reset.replies)
        assertNull(plugin.currentProp)
        assertTrue(container.propMap.isEmpty())
        assertEquals(REMOVE, events.last().action)
    }
}
