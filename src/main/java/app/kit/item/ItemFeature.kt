/*
 * Feature handler that adds a key-value setter for the current item handle, with the arguments in
 * swapped order, and texture removal by name.
 */
package app.kit.item

import com.faceunity.wrapper.faceunity
import handlers.BaseFeatureHandler

open class ItemFeature : BaseFeatureHandler() {
    fun setParam(value: Any?, key: String) = applyItemParam(value, key)

    fun removeTexture(name: String) {
        faceunity.fuDeleteTexForItem(itemHandle, name)
    }
}
