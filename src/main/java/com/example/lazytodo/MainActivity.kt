package com.example.lazytodo

import analytics.LifecycleTracker
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant
import todoplugin.TodoWidgetPlugin

class MainActivity : FlutterActivity() {
    /**
     * Shared through the companion and set in onCreate, so reading it before any instance is
     * created throws, because it is lateinit.
     */
    companion object ActivityHolder {
        lateinit var activity: FlutterActivity
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        flutterEngine.plugins.add(TodoWidgetPlugin())
    }

    private fun applySystemBarStyle() {
        window.navigationBarColor = Color.TRANSPARENT
        window.statusBarColor = Color.TRANSPARENT


        // These flags let the content draw under both transparent bars, and they are the only
        // style below API 23.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        // The light status bar flag needs API 23 (M), so older devices keep the base flags set
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            val nightModeFlags = resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK
            // Night mode leaves the light status bar flag off, giving light icons; any other mode,
            // including undefined, adds it for dark icons.
            when (nightModeFlags) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                }
                else -> {
                    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                }

            }
        }

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each new instance, such as one recreated after rotation, overwrites the holder with
        // itself.
        ActivityHolder.activity = this

    }



    override fun onResume() {
        super.onResume()
        LifecycleTracker.onResume(this)

    }

    public override fun onPause() {
        super.onPause()
        LifecycleTracker.onPause(this)

    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Styling happens only when focus is gained, not when it is lost.
        if (hasFocus) {
            applySystemBarStyle()
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Reapply the system bar style when the configuration changes (like switching to dark mode)
        applySystemBarStyle()
    }
}
