package app.kit.render

import com.faceunity.wrapper.faceunity

class RenderHandler {
    // Resets tracking, as after a camera change.
    fun reset() {
        faceunity.fuOnCameraChange()
        faceunity.fuHumanProcessorReset()
    }
}
