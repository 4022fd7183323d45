/*
 * Holds a volatile result value and the Runnables kept alongside it.
 */
package w4

class PendingResult {
    @Volatile @JvmField var value: Any? = null
    @JvmField val listeners = ArrayList<Runnable>()
}
