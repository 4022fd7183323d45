/*
 * Puts a fetched bitmap or text into a MixSource and then notifies the owning MixAnimPlugin. For
 * any other kind, it signals a channel once a reported name matches a watched file.
 */
package app.animation.model

import android.graphics.Bitmap
import android.graphics.Color
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking
import java.io.File

// Handles a fetched value; the callback that runs is chosen by kind.
class AnimFetchCallback(
  @JvmField val kind: Int,
  private val owner: Any?,
  private val target: Any?
) : Function1<Any?, Unit> {
  override fun invoke(input: Any?) {
    when (kind) {
      0 -> {
        val bitmap = input as Bitmap?
        val animItem = owner as MixSource
        val finalBitmap: Bitmap
        // When the fetch yields no bitmap, a 16×16 transparent placeholder is used instead, so the
        // source always receives a bitmap before the plugin is notified.
        if (bitmap == null) {
          finalBitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)
          finalBitmap.eraseColor(Color.TRANSPARENT)
        } else {
          finalBitmap = bitmap
        }
        animItem.setBitmap(finalBitmap)
        MixAnimPlugin.onFetchFinished(target as MixAnimPlugin)
      }
      1 -> {
        val resultText = input as String?
        val animItem = owner as MixSource
        animItem.text = resultText ?: ""
        MixAnimPlugin.onFetchFinished(target as MixAnimPlugin)
      }
      else -> {
        val requestKey = input as String?
        val file = owner as File
        // Names that differ from the file's name are ignored without signalling.
        if (requestKey == file.name) {
          @Suppress("UNCHECKED_CAST")
          val channel = target as SendChannel<Unit>
          // Falls back to a blocking send when the channel is full.
          if (channel.trySend(Unit).isFailure) {
            // runCatching drops a failed send, such as one on a closed channel.
            runBlocking { runCatching { channel.send(Unit) } }
          }
        }
      }
    }
  }
}
