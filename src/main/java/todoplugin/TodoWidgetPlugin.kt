package todoplugin

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import todowidget.updateAppWidget

/** Joins the widget and the Flutter side, which calls updateWidget to reload every placed widget. */
class TodoWidgetPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    companion object {
        var channelInstance: MethodChannel? = null

        /**
         * Starts empty, so until something assigns it, updateWidget redraws nothing yet still
         * answers success.
         */
        var appWidgetIds = IntArray(0)
    }

    private lateinit var context: Context

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        channelInstance = MethodChannel(binding.binaryMessenger, "todo_widget").apply {
            setMethodCallHandler(this@TodoWidgetPlugin)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channelInstance = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "updateWidget") {
            for (appWidgetId in appWidgetIds) {
                // Every call also gets the whole array, which goes into each widget's click
                // intent.
                updateAppWidget(context, appWidgetId, appWidgetIds)
            }
            result.success(null)
        } else {
            result.notImplemented()
        }
    }
}
