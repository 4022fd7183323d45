/*
 * Typed reads from untyped argument maps; a missing key or a value of the wrong type yields null
 * instead of throwing.
 */
package app.beauty

object ArgumentUtils {
    @JvmStatic fun getString(key: String, map: Map<*, *>): String? = map[key] as? String

    @JvmStatic fun getDouble(key: String, map: Map<*, *>): Double? = (map[key] as? Number)?.toDouble()

    /**
     * Any Number is accepted and toInt truncates, so 5.7 gives 5.
     */
    @JvmStatic fun getInt(key: String, map: Map<*, *>): Int? = (map[key] as? Number)?.toInt()
}
