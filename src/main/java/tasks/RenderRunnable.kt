package tasks

import com.faceunity.wrapper.faceunity
import render.RenderConfig
import java.util.concurrent.CountDownLatch

// Kind 21 releases the render thread's GL context, then counts the latch down.
class RenderRunnable(val kind: Int, val latch: CountDownLatch, val config: RenderConfig) : Runnable {
    override fun run() {
        faceunity.fuReleaseEGLContext()
        latch.countDown()
    }
}
