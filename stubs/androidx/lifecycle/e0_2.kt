// Stand-in for an obfuscated lifecycle type that the real library lacks: an owner of a store.
package androidx.lifecycle

@Suppress("ClassName")
class e0_2 {
    @JvmField val store = HashMap<String, Any?>()
}
