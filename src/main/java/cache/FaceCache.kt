/*
 * HashMap singleton; getInstance returns the same instance on every call.
 */
package cache

class FaceCache : HashMap<Any, Any?>() {
    companion object {
        private val cache = FaceCache()

        fun getInstance() = cache
    }
}
