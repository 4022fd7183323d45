package v0

// Kind 5 hands the error to the dispatcher's listener.
class ErrorRunnable(val dispatcher: AudioRenderer.EventDispatcher, val error: Exception?, val kind: Int) : Runnable {
    override fun run() = dispatcher.listener(error)
}
