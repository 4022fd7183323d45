package application

import android.content.Context

// The application context, set at start-up.
object AppContext {
    private lateinit var context: Context

    @JvmStatic fun get(): Context = context

    @JvmStatic fun set(context: Context) {
        this.context = context
    }
}
