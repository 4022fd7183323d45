/*
 * Maps an integer type code to a value produced on each invoke call, acting as a no-argument
 * function. Codes 0 to 4 and 6 construct a new provider or plugin object each time, code 5 starts
 * a lazily created SDK singleton, codes 7 and 8 return numbers, and the rest return static call
 * results or an empty descriptor array.
 */
package beauty

import app.beauty.FaceBeautyPlugin
import app.beauty.ProviderB
import app.beauty.ProviderH
import app.beauty.StickerPlugin
import descriptor.Descriptor
import descriptorutil.DescriptorOwner
import descriptorutil.EmptyDescriptors
import io.flutter.plugins.googlesignin.GoogleSignInApi
import io.flutter.plugins.videoplayer.AndroidVideoPlayerApi
import io.flutter.plugins.videoplayer.VideoPlayerInstanceApi
import kit.SdkSingleton
import kotlin.random.Random
import providers.ProviderF

/**
 * Factory class that wraps factory function implementations
 */
class ProviderFactory(val type: Int) : Function0<Any> {
    /**
     * The owner is ignored; code 12 reaches the else branch, so this constructor always yields
     * EmptyDescriptors.EMPTY.
     */
    constructor(owner: DescriptorOwner) : this(12)

    override fun invoke(): Any {
        return when (type) {
            0 -> FaceBeautyPlugin()
            1 -> ProviderB()
            2 -> StickerPlugin()
            3 -> ProviderH()
            4 -> ProviderG()
            5 -> {
                if (SdkSingleton.instance == null) {
                    synchronized(SdkSingleton::class.java) {
                        // Checked again under the class lock so two racing callers create one
                        // instance; start then runs on every invoke of code 5.
                        if (SdkSingleton.instance == null) {
                            SdkSingleton.instance = SdkSingleton(0, false)
                        }
                    }
                }
                SdkSingleton.instance!!.start()
                Unit
            }
            6 -> ProviderF()
            7 -> 0x02000000
            // nextInt(2147418112) gives 0 to 2147418111, so adding 65536 yields 65536 to
            // 2147483647, Int.MAX_VALUE, without overflow.
            8 -> Random.nextInt(2147418112) + 65536
            9 -> GoogleSignInApi.c()
            10 -> AndroidVideoPlayerApi.g()
            11 -> VideoPlayerInstanceApi.h()
            else -> {
                // Falls back to the shared empty array when there is nothing to copy
                val descriptors: Collection<Descriptor>? = ArrayList<Descriptor>(0).takeIf { it.isNotEmpty() }
                descriptors?.toTypedArray() ?: EmptyDescriptors.EMPTY
            }
        }
    }
}
