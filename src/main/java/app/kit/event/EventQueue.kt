/*
 * Collects feature events in arrival order; dispatch is synchronized on the queue.
 */
package app.kit.event

class EventQueue {
    @JvmField val events = ArrayList<FeatureEvent>()

    @Synchronized
    fun dispatch(event: FeatureEvent) {
        events.add(event)
    }
}
