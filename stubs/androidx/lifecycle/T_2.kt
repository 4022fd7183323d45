// Stand-in for an obfuscated lifecycle helper that the real library lacks.
package androidx.lifecycle

@Suppress("ClassName")
object T_2 {
    @JvmStatic fun e(owner: e0_2): HashMap<String, Any?> = owner.store
}
