package app.beauty

import app.kit.prop.StickerProp

class StickerController(private val plugin: StickerPlugin) {
    // Swaps the current prop in the container for the given one, which becomes current.
    fun update(prop: StickerProp?) {
        val container = plugin.kit.propContainer.value
        plugin.currentProp?.let { container.removeProp(it) }
        prop?.let { container.addProp(it) }
        plugin.currentProp = prop
    }
}
