/*
 * Counts finished fetches. onFetchFinished adds one under the plugin's own lock, so concurrent
 * callers each count exactly once.
 */
package app.animation.model

class MixAnimPlugin {
    @JvmField val lock = Any()
    @JvmField var finishedFetches = 0

    companion object {
        @JvmStatic
        fun onFetchFinished(plugin: MixAnimPlugin) {
            synchronized(plugin.lock) { plugin.finishedFetches++ }
        }
    }
}
