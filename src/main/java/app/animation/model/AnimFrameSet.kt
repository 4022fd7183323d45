package app.animation.model

import app.animation.player.FrameRect
import app.compare.KindComparator
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

/**
 * Parses one frame: "i" is the frame index and "obj" holds the items drawn in it. A missing key
 * throws JSONException.
 */
class AnimFrameSet @Throws(JSONException::class) constructor(json: JSONObject) {
  @JvmField val items: ArrayList<FrameItem> = ArrayList()

  @JvmField
  val frameIndex: Int = json.getInt("i")

  init {
    val array = json.getJSONArray("obj")
    val length = array?.length() ?: 0
    for (i in 0 until length) {
      val itemJson = array?.getJSONObject(i)
      if (itemJson != null) {
        val item = FrameItem()
        item.srcId = itemJson.getString("srcId")
        item.z = itemJson.getInt("z")
        val frame = itemJson.getJSONArray("frame")
        // "frame" and "mFrame" each need at least four ints, passed in order to FrameRect.
        item.frame = FrameRect(
          frame.getInt(0),
          frame.getInt(1),
          frame.getInt(2),
          frame.getInt(3)
        )
        val mFrame = itemJson.getJSONArray("mFrame")
        item.mFrame = FrameRect(
          mFrame.getInt(0),
          mFrame.getInt(1),
          mFrame.getInt(2),
          mFrame.getInt(3)
        )
        item.mt = itemJson.getInt("mt")
        items.add(item)
      }
    }
    // Sorted with KindComparator(2); a list of zero or one item keeps its parsed order.
    if (items.size > 1) {
      items.sortWith(KindComparator(2))
    }
  }
}
