/*
 * Groups a position, a concurrent map of keyed lambdas and a scheduled flag.
 */
package x2

import java.util.concurrent.ConcurrentHashMap

class PendingTasks {
    @JvmField var position = 0L
    @JvmField val tasks = ConcurrentHashMap<Any, () -> Unit>()
    @JvmField var scheduled = false
}
