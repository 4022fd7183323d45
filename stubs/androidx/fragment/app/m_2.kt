// Stand-in for an obfuscated fragment type that the real library lacks: its field f starts transitions.
package androidx.fragment.app

import android.view.ViewGroup

@Suppress("ClassName")
class m_2 {
    @JvmField val f = Transitions()

    class Transitions {
        @JvmField val started = HashMap<ViewGroup, Any?>()

        fun c(container: ViewGroup, transition: Any?) {
            started[container] = transition
        }
    }
}
