/*
 * Holds a thread-safe task queue and an executor, which by default runs each task at once on the
 * caller's thread.
 */
package app.queue

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor

open class WorkQueue(private val executor: Executor = Executor { it.run() }) {
    @JvmField val tasks = ConcurrentLinkedQueue<Runnable>()

    fun taskExecutor(): Executor = executor
}
