package dispatch

// Kind 1 runs the action on the thread it is posted to.
class PostTask(val kind: Int, val action: Function0<Unit>) : Runnable {
    override fun run() {
        action.invoke()
    }
}
