// Stand-in for the native face-effects SDK (a renderer whose native library cannot load on a JVM):
// plain in-memory state, a handle counter, the live handles and the params set on each.
package com.faceunity.wrapper

/**
 * Issues increasing handles for non-empty packages and keeps live handles and their params in
 * memory; camera, reset and EGL calls do nothing.
 */
@Suppress("ClassName")
object faceunity {
    private var nextHandle = 0
    private var maxFaces = 4
    @JvmField val live = HashSet<Int>()
    @JvmField val params = HashMap<Int, HashMap<String, Any?>>()

    @JvmStatic fun fuCreateItemFromPackage(data: ByteArray): Int =
        if (data.isEmpty()) 0 else (++nextHandle).also { live.add(it) }

    @JvmStatic fun fuDestroyItem(item: Int) {
        live.remove(item)
        params.remove(item)
    }

    @JvmStatic fun fuDestroyInstance(instanceId: Int): Int = if (live.remove(instanceId)) 1 else 0

    @JvmStatic fun fuDestroyScene(sceneId: Int): Int = if (live.remove(sceneId)) 1 else 0

    @JvmStatic fun fuBindItems(item: Int, items: IntArray): Int = items.count { it in live }

    @JvmStatic fun fuItemSetParam(item: Int, name: String, value: Any?): Int {
        if (item !in live) return 0
        params.getOrPut(item) { HashMap() }[name] = value
        return 1
    }

    @JvmStatic fun fuCreateTexForItem(item: Int, name: String, bytes: ByteArray, width: Int, height: Int): Int =
        fuItemSetParam(item, name, bytes)

    @JvmStatic fun fuDeleteTexForItem(item: Int, name: String): Int = if (params[item]?.remove(name) != null) 1 else 0

    @JvmStatic fun fuSetMaxFaces(maxFaces: Int): Int = this.maxFaces.also { this.maxFaces = maxFaces }

    @JvmStatic fun fuOnCameraChange() {}

    @JvmStatic fun fuHumanProcessorReset() {}

    @JvmStatic fun fuDone() {
        live.clear()
        params.clear()
    }

    @JvmStatic fun fuOnDeviceLost() {}

    @JvmStatic fun fuReleaseEGLContext() {}
}
