package app.tasks

import app.queue.WorkQueue

// Kinds 9 and 10 drain a work or batch queue, running its tasks in order.
class KindRunnable(val queue: WorkQueue, val kind: Int) : Runnable {
    override fun run() {
        while (true) (queue.tasks.poll() ?: return).run()
    }
}
