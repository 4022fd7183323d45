/*
 * Bundles many unrelated callback interfaces in one class whose behaviour depends on the object
 * held in target. Each method casts target to the single type it needs: an animation controller,
 * request state, crypto engine, audio renderer, pending task map, pending result or latch. An
 * instance therefore serves only the methods matching its target, and the others fail on the cast.
 * Animation events become coroutines on the controller's scope, request events go to a wrapped
 * listener, and getCipher searches a fixed list of security providers.
 */
package support

import E5.Config
import G5.Observer
import J0.AnimationEvent
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.crypto.tink.subtle.EngineWrapper
import kotlinx.coroutines.launch
import m.MediaRequest
import m.MediaSessionRequest
import m.ResultListener
import m0.DrmConstants
import n4.CipherFactory
import p0.ErrorLogger
import s0.MediaSource
import u.FailureResult
import u.ResultSetter
import v0.AudioRenderer
import v0.ErrorRunnable
import w4.PendingResult
import x2.PendingTasks
import y0.RendererHolder
import y5.AnimationController
import y5.FailureCoroutine
import y5.FinishCoroutine
import y5.StartAnimationCoroutine
import y5.StopAnimationCoroutine
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.UUID
import java.util.concurrent.CountDownLatch

class AnimListener : ResultListener, Observer, OnCompleteListener<Any>,
  CipherFactory {

  fun getSource() : MediaSource? {
    return null
  }

  fun getRenderer() : RendererHolder? {
    // A null target yields null, but a non-null target of another type throws on the cast.
    return target as RendererHolder?
  }

  fun getUuid() : UUID {
    return DrmConstants.DEFAULT_UUID
  }

  fun getPriority() : Int {
    return 1
  }

  /**
   * Accepts every config, and onConfig below ignores them.
   */
  override fun accepts(config: Config) : Boolean {
    return true
  }

  override fun onConfig(code: Int, config: Config?) {
  }

  override fun onBegin() {
    // When the controller has no scope, the event is dropped without any coroutine being launched.
    val controller = target as AnimationController
    val scope = controller.scope
    if (scope != null) {
      scope.launch(block = StartAnimationCoroutine(controller, null))
    }
  }

  override fun onStop() {
    val controller = target as AnimationController
    val scope = controller.scope
    if (scope != null) {
      scope.launch(block = StopAnimationCoroutine(controller, null))
    }
  }

  override fun onFinish() {
    val controller = target as AnimationController
    val scope = controller.scope
    if (scope != null) {
      scope.launch(block = FinishCoroutine(controller, null))
    }
  }

  override fun onFailed(code: Int, message: String?) {
    // For example, onFailed(3, null) builds {status=failure, errorType=3, errorMsg=unknown error}
    // and passes it to the failure coroutine.
    val result = mapOf("status" to "failure",
      "errorType" to code,
      "errorMsg" to (message ?: "unknown error"))
    Log.d(TAG, """Anim onFailed: $result""")
    val controller = target as AnimationController
    val scope = controller.scope
    if (scope != null) {
      scope.launch(block = FailureCoroutine(controller, result, null))
    }
  }

  fun onEventQueued(event: AnimationEvent?) {
  }

  fun onEventDequeued(event: AnimationEvent?) {
  }

  fun isSupported(name: String?) : Boolean {
    return false
  }

  override fun onIntercept(request: MediaRequest) : Boolean {
    val requestState = target as RequestState
    val mediaRequest = requestState.request
    // The state's own request is never forwarded and yields false, as does any request arriving
    // when no listener is set.
    return if (request !== mediaRequest) {
      val listener = requestState.resultListener
      if (listener != null) {
        listener.onIntercept(request)
      } else {
        false
      }
    } else {
      false
    }
  }

  override fun onResult(request: MediaRequest, success: Boolean) {
    // Session requests close their parent's root before the result is forwarded.
    if (request is MediaSessionRequest) {
      val parent = request.parent
      parent.root().close(false)
    }

    val requestState = target as RequestState
    val listener = requestState.resultListener
    if (listener != null) {
      listener.onResult(request, success)
    }
  }

  override fun getCipher(name: String): Any? {
    // The order gives priority, and uninstalled names are skipped.
    val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
    val providers: MutableList<Provider> = ArrayList(3)
    for (providerName in providerNames) {
      val provider = Security.getProvider(providerName)
      if (provider != null) {
        providers.add(provider)
      }
    }
    var firstException: Exception? = null
    // The first provider whose getInstance succeeds wins, and only the first failure is kept as
    // the cause.
    for (provider in providers) {
      try {
        val engine = target as EngineWrapper<*>
        return engine.getInstance(name, provider)
      } catch (e: Exception) {
        if (firstException == null) {
          firstException = e
        }
      }
    }
    // If none of the providers is installed, this throws with a null cause.
    throw GeneralSecurityException("No good Provider found.", firstException)
  }

  fun onAudioSinkError(e: Exception?) {
    ErrorLogger.error("MediaCodecAudioRenderer", "Audio sink error", e)
    val audioRenderer = target as AudioRenderer
    val eventDispatcher = audioRenderer.eventDispatcher
    val handler = eventDispatcher.handler
    if (handler != null) {
      // Without a handler, the error is only logged.
      handler.post(ErrorRunnable(eventDispatcher, e, 5))
    }
  }

  fun flushPending(position: Long) {
    val pendingTasks = target as PendingTasks
    // The position is stored before the tasks run, so they can read it.
    pendingTasks.position = position
    for (entry in pendingTasks.tasks.entries) {
      val key = entry.key
      // Each task is removed before it is invoked, and scheduled is cleared after the loop.
      pendingTasks.tasks.remove(key)
      (entry.value as Function0<*>).invoke()
    }
    pendingTasks.scheduled = false
  }

  fun onTaskFailed(e: Exception?) {
    val pendingResult = target as PendingResult
    val failure = FailureResult(e)
    val helper = ResultSetter.helper
    // The compare-and-set from null means only the first outcome is stored and completed, and
    // later failures are ignored.
    if (helper.compareAndSetValue(pendingResult, null, failure)) ResultSetter.complete(pendingResult)
  }

  /**
   * Counts down once per completed task, whether it succeeded or failed.
   */
  override fun onComplete(task: Task<Any>) {
    (target as CountDownLatch).countDown()
  }

  /**
   * This must hold the type the called method expects.
   */
  var target: Any? = null

  constructor(target: Any?) {
    this.target = target
  }

  /**
   * Leaves target null, so any method that casts it to a non-null type throws.
   */
  constructor()

  companion object {
    const val TAG = "TAG"
  }

}
