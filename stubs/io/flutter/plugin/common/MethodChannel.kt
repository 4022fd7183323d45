// Stand-in for the Flutter engine's method channel: the Flutter app is the host. Only the reply interface is used.
package io.flutter.plugin.common

class MethodChannel {
    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }
}
