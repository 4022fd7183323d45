package beauty

import app.kit.controller.SDKController
import application.AppContext
import com.faceunity.wrapper.faceunity
import io.flutter.plugin.common.MethodChannel
import kit.SdkSingleton
import org.robolectric.RuntimeEnvironment

// Records every reply a plugin method gives.
class Reply : MethodChannel.Result {
    val replies = ArrayList<Any?>()
    override fun success(result: Any?) { replies += result }
    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies += "error:$errorCode" }
    override fun notImplemented() { replies += "notImplemented" }
}

// The kit as the start-up leaves it: the context set, no items, the controller thread running.
fun resetKit() {
    AppContext.set(RuntimeEnvironment.getApplication())
    faceunity.fuDone()
    val controller = SDKController.controller
    controller.controllerHandler?.looper?.quitSafely()
    controller.controllerHandler = null
    controller.itemHandle = -1
    controller.itemController().loadedBundles.clear()
    SdkSingleton(0, false).start()
}
