/*
 * Start-up step contract: create builds a component from a context, and dependencies names the
 * initializer classes it relies on.
 */
package app.startup

import android.content.Context

interface Initializer {
    fun create(context: Context): Any

    fun dependencies(): List<Class<*>>
}
