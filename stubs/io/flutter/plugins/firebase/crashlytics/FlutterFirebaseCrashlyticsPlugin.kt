// Stand-in for an obfuscated hook of a library that the real package lacks.
package io.flutter.plugins.firebase.crashlytics

object FlutterFirebaseCrashlyticsPlugin {
    @JvmField var calls = 0

    @JvmStatic fun e() {
        calls++
    }
}
