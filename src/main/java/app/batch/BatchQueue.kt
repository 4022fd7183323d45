/*
 * A WorkQueue with the default executor, which runs each task on the calling thread.
 */
package app.batch

import app.queue.WorkQueue

class BatchQueue : WorkQueue()
