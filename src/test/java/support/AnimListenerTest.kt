/*
 * Checks AnimListener, whose constructors take unrelated targets: an animation controller, request
 * state, a cipher factory, an audio renderer, pending tasks, a pending result and a latch. Each
 * test builds a listener on one target, calls the method that goes with that target, and then
 * checks the target's state or the values collected by callbacks.
 */
package support

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.crypto.tink.subtle.EngineWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import m.MediaRequest
import m.MediaSessionRequest
import m.ResultListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import u.FailureResult
import v0.AudioRenderer
import w4.PendingResult
import x2.PendingTasks
import y5.AnimationController
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.concurrent.CountDownLatch
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
class AnimListenerTest {
    @Test
    fun animationEventsBecomeStatusMaps() {
        // The unconfined scope lets each send finish inside its call, so tryReceive finds all four
        // statuses already waiting.
        val controller = AnimationController(CoroutineScope(Dispatchers.Unconfined))
        val listener = AnimListener(controller)
        listener.onBegin()
        listener.onStop()
        listener.onFinish()
        listener.onFailed(2, null)
        val statuses = List(4) { controller.statuses.tryReceive().getOrThrow() }
        assertEquals(listOf("start", "stop", "complete", "failure"), statuses.map { it["status"] })
        // A null message turns into unknown error, next to errorType 2.
        assertEquals(mapOf("status" to "failure", "errorType" to 2, "errorMsg" to "unknown error"), statuses[3])
        // A controller with no scope must take onBegin without throwing.
        AnimListener(AnimationController(null)).onBegin()
    }

    @Test
    fun requestsInterceptAndResults() {
        val own = MediaRequest()
        val seen = ArrayList<Any>()
        val resultListener = object : ResultListener {
            override fun onIntercept(request: MediaRequest) = seen.add(request)
            override fun onResult(request: MediaRequest, success: Boolean) { seen += success }
        }
        val other = MediaRequest()
        // onIntercept is false for the state's own request, true for another one that is passed on
        // to the result listener, and false when no listener is set.
        assertFalse(AnimListener(RequestState(own, resultListener)).onIntercept(own))
        assertTrue(AnimListener(RequestState(own, resultListener)).onIntercept(other))
        assertFalse(AnimListener(RequestState(own, null)).onIntercept(other))
        val root = MediaRequest()
        // Reporting a session request that wraps a request around root is expected to close root
        // and pass true to the listener.
        AnimListener(RequestState(own, resultListener)).onResult(MediaSessionRequest(MediaRequest(root)), true)
        assertTrue(root.closed)
        assertEquals(listOf<Any>(other, true), seen)
    }

    @Test
    fun cipherProvidersFallBackInOrder() {
        // Two providers with these names are added for the test and removed in finally, so later
        // tests see the usual provider list.
        val providers = listOf("GmsCore_OpenSSL", "AndroidOpenSSL").map { object : Provider(it, "1", "test") {} }
        providers.forEach { Security.addProvider(it) }
        try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val factory = object : EngineWrapper<Cipher> {
                // Only AndroidOpenSSL with AES returns the cipher, and every other attempt throws
                // with the provider's name as message.
                override fun getInstance(name: String, provider: Provider) =
                    if (provider.name == "AndroidOpenSSL" && name == "AES") cipher else throw IllegalStateException(provider.name)
            }
            assertSame(cipher, AnimListener(factory).getCipher("AES"))
            // DES fails on both providers, and the exception keeps the GmsCore_OpenSSL failure as
            // its cause, so that provider is tried first.
            val error = assertThrows(GeneralSecurityException::class.java) { AnimListener(factory).getCipher("DES") }
            assertEquals("GmsCore_OpenSSL", error.cause!!.message)
        } finally {
            providers.forEach { Security.removeProvider(it.name) }
        }
    }

    @Test
    fun audioErrorsPendingFlushAndTasks() {
        val errors = ArrayList<Exception?>()
        val error = RuntimeException("sink")
        AnimListener(AudioRenderer(AudioRenderer.EventDispatcher(Handler(Looper.getMainLooper())) { errors += it })).onAudioSinkError(error)
        AnimListener(AudioRenderer(AudioRenderer.EventDispatcher(null) { errors += it })).onAudioSinkError(error)
        // Idling the main looper runs anything posted to it, and across the two listeners, one
        // with a main-looper handler and one without, exactly one error is expected.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Exception?>(error), errors)

        val pending = PendingTasks()
        val ran = ArrayList<String>()
        pending.scheduled = true
        pending.tasks["a"] = { ran += "a" }
        pending.tasks["b"] = { ran += "b" }
        // ConcurrentHashMap has no fixed iteration order, hence the sort; afterwards the map must
        // be empty, scheduled false and position 42.
        AnimListener(pending).flushPending(42L)
        assertEquals(listOf("a", "b"), ran.sorted())
        assertTrue(pending.tasks.isEmpty() && !pending.scheduled && pending.position == 42L)

        val result = PendingResult()
        var completions = 0
        result.listeners += Runnable { completions++ }
        // The first failure stores a FailureResult around the error and runs the listener; a later
        // failure must leave both the value and the single completion unchanged.
        AnimListener(result).onTaskFailed(error)
        val first = result.value
        AnimListener(result).onTaskFailed(RuntimeException("late"))
        assertSame(error, (first as FailureResult).exception)
        assertSame(first, result.value)
        assertEquals(1, completions)

        val latch = CountDownLatch(1)
        // Completing an anonymous Task must count the latch down to 0.
        AnimListener(latch).onComplete(object : Task<Any>() {})
        assertEquals(0L, latch.count)
    }
}
