// Stand-in for Flutter's FlutterActivity: its engine runs no Dart code, and a plain view stands where
// Flutter would draw.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import android.view.View
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureFlutterEngine(FlutterEngine(this))
        setContentView(View(this))
    }

    /**
     * Empty here, while Flutter's own registers the generated plugins.
     */
    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}
}
