// Stand-in for a Flutter plugin's generated API: its obfuscated accessor returns the API's one codec object.
package io.flutter.plugins.googlesignin

object GoogleSignInApi {
    private val codec = Any()

    @JvmStatic fun c(): Any = codec
}
