package app.beauty

import io.flutter.plugin.common.MethodChannel

/**
 * Clears the sticker by passing null to the controller; the arguments are ignored.
 */
class ResetStickerHandler(private val receiver: ResetProvider) : Function2<Map<*, *>, MethodChannel.Result, Unit> {
    override fun invoke(map: Map<*, *>, result: MethodChannel.Result) {
        receiver.controller.update(null)
    }
}
