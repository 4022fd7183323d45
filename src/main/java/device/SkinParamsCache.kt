/*
 * Global, mutable slot for a restricted skin param list; null until assigned.
 */
package device

object SkinParamsCache {
    @JvmField var restrictedSkinParams: List<Int>? = null
}
