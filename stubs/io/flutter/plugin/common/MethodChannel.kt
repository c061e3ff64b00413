// Stand-in for Flutter's method channel. No Dart side runs here: what is sent to it is logged, and a
// run plays the Dart side by calling the channel's handler.
package io.flutter.plugin.common

import android.util.Log

class MethodChannel(messenger: BinaryMessenger, private val name: String) {
    var handler: MethodCallHandler? = null
        private set

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        this.handler = handler
    }

    fun invokeMethod(method: String, arguments: Any?) {
        Log.i("MethodChannel", "$name: $method($arguments)")
    }

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    /**
     * Lacks error(), which Flutter's Result also declares.
     */
    interface Result {
        fun success(result: Any?)
        fun notImplemented()
    }
}

/**
 * Holds no arguments, unlike Flutter's MethodCall.
 */
class MethodCall(val method: String)
