// Stand-in for a Flutter plugin's generated API: its obfuscated accessor returns the API's one codec object.
package io.flutter.plugins.videoplayer

object VideoPlayerInstanceApi {
    private val codec = Any()

    @JvmStatic fun h(): Any = codec
}
