// Stand-in for Flutter's engine: it runs no Dart code and only attaches the plugins added to it.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine(context: Context) {
    private val binding =
        FlutterPlugin.FlutterPluginBinding(context.applicationContext, object : BinaryMessenger {})
    val plugins = PluginRegistry()

    inner class PluginRegistry {
        // Re-attaches a repeated plugin class, which Flutter's skips.
        fun add(plugin: FlutterPlugin) = plugin.onAttachedToEngine(binding)
    }
}
