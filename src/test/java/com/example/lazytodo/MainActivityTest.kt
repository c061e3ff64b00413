package com.example.lazytodo

import android.graphics.Color
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import todoplugin.TodoWidgetPlugin

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * These layout flags are expected in both modes; only the light-status-bar flag varies.
     */
    private val layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

    @Test
    fun launchAddsThePluginAndHoldsTheActivity() {
        // channelInstance is static, so it is cleared first to prove that this launch sets it.
        TodoWidgetPlugin.channelInstance = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertSame(activity, MainActivity.activity)
        assertNotNull(TodoWidgetPlugin.channelInstance)
    }

    @Test
    fun systemBarsFollowTheNightMode() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true)
        val window = controller.get().window
        assertEquals(Color.TRANSPARENT, window.statusBarColor)
        assertEquals(Color.TRANSPARENT, window.navigationBarColor)
        assertEquals(layoutFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, window.decorView.systemUiVisibility)

        // Adding +night should drop only the light-status-bar flag.
        RuntimeEnvironment.setQualifiers("+night")
        controller.configurationChange()
        assertEquals(layoutFlags, window.decorView.systemUiVisibility)
    }

    @Test
    fun resumeAndPauseReachTheTracker() {
        // Robolectric resets ShadowLog between tests, so exactly these two entries are expected.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause()
        assertEquals(
            listOf("onResume MainActivity", "onPause MainActivity"),
            ShadowLog.getLogsForTag("LifecycleTracker").map { it.msg }
        )
    }
}
