/*
 * Owns a list of pending runnables; getPendingTasks returns the live list, not a copy.
 */
package resource

class ResourceManager {
    private val pendingTasks = ArrayList<Runnable>()

    fun getPendingTasks(): MutableList<Runnable> = pendingTasks

    fun clearTasks() = pendingTasks.clear()
}
