/*
 * Runs animation model classes under Robolectric: it parses frame sets from JSON, runs fetch
 * callbacks, runs dispose actions and calls the mask plugin's hooks. Each AnimFetchCallback and
 * AnimDisposeAction is built from a target and a kind number and then invoked once, and the kind
 * decides what it does with that target. Dispose actions start from resetKit, so the faceunity
 * wrapper's live and parameter tables begin empty.
 */
package app.animation

import android.view.MotionEvent
import androidx.lifecycle.T_2
import androidx.lifecycle.e0_2
import app.animation.mask.MaskAnimPlugin
import app.animation.model.AnimDisposeAction
import app.animation.model.AnimFetchCallback
import app.animation.model.AnimFrameSet
import app.animation.model.MixAnimPlugin
import app.animation.model.MixSource
import app.animation.player.AnimConfig
import app.animation.player.AnimPlayer
import app.animation.player.FrameRect
import app.batch.BatchQueue
import app.holders.KindHolder
import app.kit.controller.SDKController
import app.kit.effect.EffectData
import app.kit.item.ItemFeature
import app.kit.render.RenderHandler
import app.queue.WorkQueue
import app.store.FileRegistry
import app.version.Version
import beauty.FaceConfig
import beauty.resetKit
import com.faceunity.wrapper.faceunity
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.math.BigInteger
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AnimationTest {
    @Test
    fun frameSetParsesItemsInZOrder() {
        // The format call fills in srcId and z, and the second item gets the lower z, so the
        // expected bottom-then-top order shows that items are sorted by z rather than kept in JSON
        // order.
        val item = """{"srcId":"%s","z":%d,"frame":[1,2,3,4],"mFrame":[5,6,7,8],"mt":1}"""
        val set = AnimFrameSet(JSONObject("""{"i":3,"obj":[${item.format("top", 2)},${item.format("bottom", 1)}]}"""))
        assertEquals(3, set.frameIndex)
        assertEquals(listOf("bottom", "top"), set.items.map { it.srcId })
        assertEquals(listOf(FrameRect(1, 2, 3, 4), FrameRect(5, 6, 7, 8)), listOf(set.items[0].frame, set.items[0].mFrame))
        // An object that has no obj array is expected to fail with JSONException.
        assertThrows(JSONException::class.java) { AnimFrameSet(JSONObject("""{"i":3}""")) }
    }

    @Test
    fun fetchCallbacks() {
        val plugin = MixAnimPlugin()
        val source = MixSource("s1")
        // Kind 0 is expected to give the source a bitmap 16 pixels wide and kind 1 to set its text
        // to empty; the plugin counts both as finished fetches, which gives 2.
        AnimFetchCallback(0, source, plugin)(null)
        assertEquals(16, source.bitmap!!.width)
        AnimFetchCallback(1, source, plugin)(null)
        assertEquals("", source.text)
        assertEquals(2, plugin.finishedFetches)
        val channel = Channel<Unit>(1)
        // Kind 2 should signal only when the name passed in matches the file's name, so b.mp4
        // leaves the channel empty.
        val signal = AnimFetchCallback(2, File("dir/a.mp4"), channel)
        signal("b.mp4")
        assertTrue(channel.tryReceive().isFailure)
        signal("a.mp4")
        val receiver = thread { runBlocking { repeat(2) { channel.receive() } } }
        signal("a.mp4")
        // The receiver ends only after two receives, so a dead thread after the five-second join
        // shows that both a.mp4 signals arrived.
        receiver.join(5000)
        assertFalse(receiver.isAlive)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun disposeActions() {
        resetKit()
        // Kind 0 on a plugin is expected to return a KindHolder with kind 27.
        assertEquals(27, (AnimDisposeAction(MixAnimPlugin(), 0)() as KindHolder).kind)
        // This is version 1.2.3 packed as major shifted left 64 bits, plus minor shifted left 32
        // bits, plus patch: 2^64 + 2·2^32 + 3 = 18446744082299486211.
        val packed = BigInteger.ONE.shiftLeft(64) + BigInteger.valueOf(2L shl 32) + BigInteger.valueOf(3)
        assertEquals(packed, AnimDisposeAction(Version(1, 2, 3), 1)())
        val ran = ArrayList<Int>()
        // Kinds 2 and 3 run a queue's Runnables, and the result 2, 20, 3, 30 shows that each queue
        // runs in insertion order and finishes before the next one starts.
        for ((kind, queue) in listOf(2 to WorkQueue(), 3 to BatchQueue())) {
            queue.tasks.addAll(listOf(Runnable { ran += kind }, Runnable { ran += kind * 10 }))
            AnimDisposeAction(queue, kind)()
        }
        assertEquals(listOf(2, 20, 3, 30), ran)
        val file = File("active.txt")
        FileRegistry.activeFiles += file.absolutePath
        // Kind 4 is expected to remove the file's absolute path from FileRegistry.activeFiles.
        AnimDisposeAction(file, 4)()
        assertFalse(file.absolutePath in FileRegistry.activeFiles)
        var disposed = false
        // Kind 5 calls dispose on the handle, and kind 6 must return the very instance that T_2.e
        // gives for the same owner.
        AnimDisposeAction(DisposableHandle { disposed = true }, 5)()
        val owner = e0_2()
        assertTrue(disposed && AnimDisposeAction(owner, 6)() === T_2.e(owner))
        // Kind 7 returns the produced file's absolute form for a .preferences_pb name, while a
        // .json name must throw IllegalStateException.
        assertEquals(File("a.preferences_pb").absoluteFile, AnimDisposeAction({ File("a.preferences_pb") }, 7)())
        assertThrows(IllegalStateException::class.java) { AnimDisposeAction({ File("a.json") }, 7)() }

        // One bundle item and one scene item are registered on the shared controller; kind 8 must
        // then empty both maps and leave no item live in the wrapper.
        val controller = SDKController.controller
        val item = controller.itemController().createItem("face", FaceConfig.faceConfigPath)
        controller.bundles[FaceConfig.faceConfigPath] = item
        controller.scenes["scene"] = faceunity.fuCreateItemFromPackage(byteArrayOf(1))
        AnimDisposeAction(controller, 8)()
        assertTrue(controller.bundles.isEmpty() && controller.scenes.isEmpty() && faceunity.live.isEmpty())

        // Kind 9 runs on a fresh item, three named textures are then created, and after kinds 10
        // and 12 the item's parameters must be exactly edge_distance 0.1.
        val feature = ItemFeature()
        feature.itemHandle = faceunity.fuCreateItemFromPackage(byteArrayOf(1))
        AnimDisposeAction(feature, 9)()
        for (name in listOf("tex_bg", "tex_template", "tex_input")) faceunity.fuCreateTexForItem(feature.itemHandle, name, byteArrayOf(1), 1, 1)
        AnimDisposeAction(feature, 10)()
        AnimDisposeAction(feature, 12)()
        assertEquals(mapOf("edge_distance" to 0.1), faceunity.params[feature.itemHandle])
        AnimDisposeAction(RenderHandler(), 11)()
        // Kind 13 writes the EffectData's parameter map onto its item handle, so color_level reads
        // back as 0.5.
        AnimDisposeAction(EffectData(feature.itemHandle, mapOf("color_level" to 0.5)), 13)()
        assertEquals(0.5, faceunity.params[feature.itemHandle]!!["color_level"])
        // Kind 11 takes a RenderHandler, and giving it an ItemFeature is expected to throw
        // ClassCastException.
        assertThrows(ClassCastException::class.java) { AnimDisposeAction(feature, 11)() }
    }

    @Test
    fun maskPluginHooksDoNothing() {
        // Each hook is called once and must not throw; onConfigCreate is expected to return 0.
        val plugin = MaskAnimPlugin(AnimPlayer())
        plugin.onStart()
        plugin.onRenderInit()
        plugin.onFrameChanged(1)
        plugin.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        plugin.onStop()
        assertEquals(0, plugin.onConfigCreate(AnimConfig()))
    }
}
