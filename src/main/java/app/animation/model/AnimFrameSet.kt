/*
 * Builds one animation frame from JSON, reading its index from "i" and an item for each entry of
 * "obj", then orders the items with KindComparator(2).
 */
package app.animation.model

import app.animation.player.FrameRect
import app.compare.KindComparator
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class AnimFrameSet @Throws(JSONException::class) constructor(json: JSONObject) {
  @JvmField val items: ArrayList<FrameItem> = ArrayList()

  @JvmField
  val frameIndex: Int = json.getInt("i")

  init {
    val array = json.getJSONArray("obj")
    val length = array?.length() ?: 0
    // Every entry needs srcId, z, mt and four-integer frame and mFrame arrays; a missing key or a
    // short array throws JSONException out of the constructor.
    for (i in 0 until length) {
      val itItem = array?.getJSONObject(i)
      if (itItem != null) {
        val animItem = FrameItem()
        animItem.srcId = ""
        animItem.srcId = itItem.getString("srcId")
        animItem.z = itItem.getInt("z")
        val array2 = itItem.getJSONArray("frame")
        animItem.frame = FrameRect(
          array2.getInt(0),
          array2.getInt(1),
          array2.getInt(2),
          array2.getInt(3)
        )
        val array3 = itItem.getJSONArray("mFrame")
        animItem.mFrame = FrameRect(
          array3.getInt(0),
          array3.getInt(1),
          array3.getInt(2),
          array3.getInt(3)
        )
        animItem.mt = itItem.getInt("mt")
        items.add(animItem)
      }
    }
    // Lists with zero or one item keep their parsed order.
    if (items.size > 1) {
      items.sortWith(KindComparator(2))
    }
  }
}
