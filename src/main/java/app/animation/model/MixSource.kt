/*
 * Holds an id with text and an optional bitmap; setBitmap takes a non-null bitmap, so it cannot
 * clear it.
 */
package app.animation.model

import android.graphics.Bitmap

class MixSource(@JvmField val id: String) {
    @JvmField var text: String = ""
    @JvmField var bitmap: Bitmap? = null

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
    }
}
