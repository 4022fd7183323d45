/*
 * Completes pending results. complete empties the listener list under its lock, then runs the
 * taken copy outside the lock. Helper does an atomic compare-and-set on the result's value field.
 */
package u

import w4.PendingResult
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

object ResultSetter {
    @JvmField val helper = Helper()

    // Runs the result's listeners once: they are removed as they are taken.
    fun complete(result: PendingResult) {
        val listeners = synchronized(result.listeners) { result.listeners.toList().also { result.listeners.clear() } }
        // Listeners added while these run are not run by this call.
        listeners.forEach { it.run() }
    }

    class Helper {
        /**
         * newUpdater throws unless value is a volatile field of type Object.
         */
        private val updater = AtomicReferenceFieldUpdater.newUpdater(PendingResult::class.java, Any::class.java, "value")

        fun compareAndSetValue(result: PendingResult, expect: Any?, update: Any?): Boolean =
            updater.compareAndSet(result, expect, update)
    }
}
