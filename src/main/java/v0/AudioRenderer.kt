/*
 * Holds a dispatcher that pairs an optional Handler with an exception listener.
 */
package v0

import android.os.Handler

class AudioRenderer(@JvmField val eventDispatcher: EventDispatcher) {
    class EventDispatcher(@JvmField val handler: Handler?, @JvmField val listener: (Exception?) -> Unit)
}
