package app.compare

import app.animation.model.FrameItem

// Kind 2 orders frame items by z, lowest first.
class KindComparator(val kind: Int) : Comparator<FrameItem> {
    override fun compare(a: FrameItem, b: FrameItem): Int = a.z.compareTo(b.z)
}
