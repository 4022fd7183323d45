/*
 * Process-wide SDK state singleton: a lock, a render config and controller reference created on
 * first use, a default ControlBundleHandler built on first request, and session, camera, frame and
 * timing fields.
 */
package sdk

import app.kit.controller.SDKController
import controls.ControlBundleHandler
import handlers.BaseFeatureHandler
import render.RenderConfig

class SdkState private constructor() {
    private val handler by lazy { ControlBundleHandler() }
    @JvmField val lock = Any()
    @JvmField val renderConfig = lazy { RenderConfig() }
    @JvmField val sdkController = lazy { SDKController.controller }
    /**
     * Id, orientation, frame index and start time start at -1, while frameCount starts at 0.
     */
    @JvmField var currentId = -1
    @JvmField var sessionRef: Any? = null
    @JvmField var cameraRef: Any? = null
    @JvmField var orientation = -1
    @JvmField var frameIndex = -1
    @JvmField var faceHandle: Any? = null
    @JvmField var bodyHandle: Any? = null
    @JvmField var outputHandle: Any? = null
    @JvmField var startTime = -1L
    @JvmField var frameCount = 0
    @JvmField val pendingTasks = ArrayList<Runnable>()

    fun defaultHandler(): BaseFeatureHandler = handler

    companion object {
        private val state = SdkState()

        @JvmStatic fun instance() = state
    }
}
