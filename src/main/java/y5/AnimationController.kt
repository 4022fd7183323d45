package y5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

// Hands the animation's status maps on through a channel.
class AnimationController(@JvmField val scope: CoroutineScope?) {
    @JvmField val statuses = Channel<Map<String, Any>>(Channel.UNLIMITED)
}
