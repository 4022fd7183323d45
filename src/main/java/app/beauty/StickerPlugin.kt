/*
 * Sticker plugin found under the name "FUStickerPlugin". Its table maps applySticker and
 * resetSticker to handlers bound to this plugin. A reset reaches StickerController with null,
 * which removes the current prop from the kit's prop container, adds nothing and leaves
 * currentProp null. The container, and so the sticker state, is the one shared through SdkHolder.
 */
package app.beauty

import app.kit.prop.StickerProp
import io.flutter.plugin.common.MethodChannel
import kit.SdkHolder

/**
 * Clears the sticker by passing null to the controller, then replies true; the arguments are ignored.
 */
class ResetStickerHandler(private val receiver: StickerPlugin) : Function2<Map<*, *>, MethodChannel.Result, Unit> {
    override fun invoke(map: Map<*, *>, result: MethodChannel.Result) {
        receiver.controller.update(null)
        result.success(true)
    }
}

class StickerPlugin : MethodCallPlugin() {
    @JvmField val kit = SdkHolder.getInstance()
    @JvmField var currentProp: StickerProp? = null
    @JvmField val controller = StickerController(this)
    private val methodHandlers = mapOf("applySticker" to ApplyStickerHandler(this), "resetSticker" to ResetStickerHandler(this))

    override fun getPluginName() = "FUStickerPlugin"

    override fun getMethodHandlers() = methodHandlers
}
