/*
 * Runs an action chosen by the task id; only id 0 does substantial work, a blocking teardown of
 * the shared beauty session. It clears the initialized flag and detaches listeners, stops the
 * render handler, disposes the SDK controller's handler when the session store is empty, then
 * resets shared render state and calls the native FaceUnity shutdown functions under its lock. The
 * render and controller steps block the calling thread on a CountDownLatch passed along with the
 * work they hand to another thread.
 */
package beauty

import android.os.Handler
import android.os.HandlerThread
import app.animation.model.AnimDisposeAction
import app.effects.DispatchLambda
import app.kit.controller.SDKController
import cache.FaceCache
import com.faceunity.wrapper.faceunity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import dispatch.PostTask
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import java.util.concurrent.CountDownLatch
import org.apache.tika.parser.AbstractExternalProcessParser
import org.apache.tika.utils.ProcessUtils
import tasks.RenderRunnable
import utils.KitUtils

/**
 * Runnable selected by task id; task 0 releases the beauty session and the FaceUnity resources.
 */
class SdkReleaseTask(val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                // Cleared first, so the flag already reads false while the steps below run.
                BeautyController.initialized = false
                val session = BeautyController.sessionManager
                if (session.cameraListener != null) {
                    session.setCameraListener(null)
                }
                if (session.renderListener != null) {
                    session.setRenderListener(null)
                }
                if (session.bodyListener != null) {
                    session.setBodyListener(null)
                }
                // Pending resource tasks are dropped, not run.
                if (!session.resourceManager.value.getPendingTasks().isEmpty()) {
                    session.resourceManager.value.clearTasks()
                }
                val renderConfig = session.sdkState().renderConfig.value
                val renderHandler = renderConfig.handler
                if (renderHandler != null) {
                    // The latch travels with RenderRunnable, and await blocks until it is counted
                    // down; running this task on the render thread itself would block that thread
                    // before the posted runnable could start.
                    val countDown = CountDownLatch(1)
                    renderHandler.post(RenderRunnable(21, countDown, renderConfig))
                    countDown.await()
                }
                // removeCallbacksAndMessages(null) drops everything still queued, and quitSafely
                // lets messages already due finish before the looper stops; nulling the handler
                // makes this step skip on a second release.
                renderConfig.handler?.removeCallbacksAndMessages(null)
                renderConfig.handler?.looper?.quitSafely()
                renderConfig.handler = null
                val sessionStore = session.sessionStore.value
                val openSessions = ArrayList<Any?>()
                // Each entry adds one null, so openSessions is empty only when the store has no
                // entries, and a non-null value aborts with ClassCastException. Example: one
                // null-valued entry gives size 1, and the controller teardown below is skipped.
                for (entry in sessionStore.sessions.entries) {
                    // Stored values are never expected to be present here
                    if (entry.value != null) {
                        throw ClassCastException()
                    }
                    openSessions.add(null)
                }
                if (openSessions.isEmpty()) {
                    val sessions = session.sessionStore.value
                    val map = sessions.sessions
                    val entries = map.entries.iterator()
                    // Any entry found here throws: NullPointerException after reading the
                    // controller when its value is null, ClassCastException otherwise.
                    if (entries.hasNext()) {
                        val entry = entries.next()
                        if (entry.value == null) {
                            sessions.controller.value
                            throw NullPointerException()
                        }
                        throw ClassCastException()
                    }
                    map.clear()
                    val state = session.sdkState()
                    val controller = state.sdkController.value
                    val disposeAction = AnimDisposeAction(controller, 8)
                    // The dispose action is dispatched only when the controller already has a
                    // handler; otherwise only the cleanup after this block runs.
                    if (controller.controllerHandler != null) {
                        val latch = CountDownLatch(1)
                        val action = DispatchLambda(latch, controller, disposeAction, 4)
                        if (controller.controllerHandler == null) {
                            val thread = HandlerThread("KIT_" + SDKController::class.java.simpleName)
                            thread.start()
                            controller.controllerHandler = Handler(thread.looper)
                            controller.controllerThreadId = controller.controllerHandler!!.looper.thread.id
                        }
                        // Run directly when already on the controller thread, otherwise post to it
                        if (Thread.currentThread().id == controller.controllerThreadId) {
                            action.invoke()
                        } else {
                            // Posting and then awaiting from the controller thread itself would
                            // block it before the posted task could start, hence the direct call
                            // above.
                            controller.controllerHandler!!.post(PostTask(1, action))
                        }
                        latch.await()
                    }
                    controller.controllerHandler?.removeCallbacksAndMessages(null)
                    controller.controllerHandler?.looper?.quitSafely()
                    controller.controllerHandler = null
                }
                val renderState = session.sdkState()
                // Fields are reset under renderState.lock, so code synchronizing on the same lock
                // sees either the old state or the fully reset one.
                synchronized(renderState.lock) {
                    renderState.currentId = -1
                    renderState.sessionRef = null
                    renderState.cameraRef = null
                    renderState.orientation = -1
                    renderState.frameIndex = -1
                    renderState.faceHandle = null
                    renderState.bodyHandle = null
                    renderState.outputHandle = null
                    renderState.startTime = -1L
                    renderState.frameCount = 0
                    FaceCache.Companion.getInstance().clear()
                    renderState.pendingTasks.clear()
                    // Each native call is logged just before it runs, so the last log line shows
                    // which call was reached if one fails.
                    KitUtils.log("KIT_SDKController", "fuOnCameraChange")
                    faceunity.fuOnCameraChange()
                    KitUtils.log("KIT_SDKController", "fuHumanProcessorReset")
                    faceunity.fuHumanProcessorReset()
                    KitUtils.log("KIT_SDKController", "fuDone")
                    faceunity.fuDone()
                    KitUtils.log("KIT_SDKController", "fuOnDeviceLost")
                    faceunity.fuOnDeviceLost()
                }
                return
            }
            // Task 1 does nothing; tasks 2 to 4 and any other id only read or call a static member
            // and discard the result.
            1 -> {}
            2 -> {
                AlarmManagerSchedulerBroadcastReceiver.a
            }
            3 -> {
                FlutterFirebaseCrashlyticsPlugin.e()
            }
            4 -> {
                AbstractExternalProcessParser.a()
            }
            else -> {
                ProcessUtils.a()
            }
        }
    }
}
