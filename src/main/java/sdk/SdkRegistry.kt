package sdk

object SdkRegistry {
    @JvmField val instance = this
    @JvmField val SDKController = app.kit.controller.SDKController.controller
}
