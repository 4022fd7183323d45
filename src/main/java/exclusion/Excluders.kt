package exclusion

import com.google.gson.internal.Excluder

object Excluders {
    @JvmField val DEFAULT: Excluder = Excluder.DEFAULT
}
