/*
 * Single-method callback told the sign of a finished load.
 */
package listeners

fun interface LoadListener {
    fun onLoaded(sign: Long)
}
