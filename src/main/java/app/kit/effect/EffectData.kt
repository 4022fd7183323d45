/*
 * Pairs an item handle with its params; controller() returns the shared controller's item
 * controller.
 */
package app.kit.effect

import app.kit.controller.SDKController
import app.kit.item.ItemController

class EffectData(@JvmField val handle: Int, @JvmField val params: Map<String, Any?>) {
    fun controller(): ItemController = SDKController.controller.itemController()
}
