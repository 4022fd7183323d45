package m

open class MediaRequest(private val owner: MediaRequest? = null) {
    @JvmField var closed = false

    // A request with no owner is its own parent.
    val parent: MediaRequest get() = owner ?: this

    fun root(): MediaRequest = owner?.root() ?: this

    fun close(cancelled: Boolean) {
        closed = true
    }
}
