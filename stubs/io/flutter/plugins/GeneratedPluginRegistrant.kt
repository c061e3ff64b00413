// Stand-in for the registrant that Flutter generates from the Dart app's plugins, which are not here:
// it registers none.
package io.flutter.plugins

import io.flutter.embedding.engine.FlutterEngine

object GeneratedPluginRegistrant {
    fun registerWith(flutterEngine: FlutterEngine) {}
}
