package com.example.lazytodo.widget

import android.content.Intent
import android.os.Looper
import com.example.lazytodo.Launcher
import com.example.lazytodo.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import todoplugin.TodoWidgetPlugin

@RunWith(RobolectricTestRunner::class)
class TodoWidgetTest {
    /**
     * Each entry reads "channel: method(arguments)", as the stub logs it.
     */
    private val sent get() = ShadowLog.getLogsForTag("MethodChannel").map { it.msg }

    // Groceries (list-1) and Chores (list-2) are live, Old trashed, Gone deleted; Eggs is checked,
    // Butter deleted, and Stray's list is missing.
    private val example = File("example/lazytodo.db")

    @Before
    fun launchApp() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @Test
    fun listShowsOpenItemsOfLiveListsInOrder() {
        // show is called again after install because it reads rows only when it runs.
        assertEquals(listOf<String>(), Launcher.rows(Launcher.show(Launcher.place(1)[0])))
        Launcher.install(example)
        assertEquals(listOf("Bread", "Milk", "Laundry"), Launcher.rows(Launcher.show(Launcher.place(1)[0])))
    }

    @Test
    fun tapChecksTheItemAndOnlyAClickWithAUuidSends() {
        Launcher.install(example)
        val appWidgetId = Launcher.place(1)[0]
        val view = Launcher.widgets.getViewFor(appWidgetId)
        // Row 1 is Milk; the expected message gives its uuid as item-1.
        Launcher.tap(Launcher.show(appWidgetId), 1)
        assertEquals(listOf("todo_widget: checkTodoItem(item-1)"), sent)
        // A different view object proves the tap redrew the widget, since Launcher makes each
        // update recreate views.
        assertNotSame(view, Launcher.widgets.getViewFor(appWidgetId))

        // Neither broadcast sends: the first has the click action but no uuid, and the second has
        // a uuid under another action.
        val click = Intent(Launcher.context, TodoWidget::class.java).setAction("com.example.lazytodo.action.CLICK")
        Launcher.context.sendBroadcast(click)
        Launcher.context.sendBroadcast(Intent(click).setAction("other").putExtra("uuid", "item-2"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, sent.size)
    }

    @Test
    fun updateWidgetFromFlutterUpdatesEveryPlacedWidget() {
        val appWidgetIds = Launcher.place(2)
        val views = appWidgetIds.map { Launcher.widgets.getViewFor(it) }
        val answers = mutableListOf<String>()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { answers += "success" }
            override fun notImplemented() { answers += "notImplemented" }
        }
        // Calling the handler directly plays the Dart side invoking the channel.
        val handler = TodoWidgetPlugin.channelInstance!!.handler!!
        handler.onMethodCall(MethodCall("updateWidget"), result)
        handler.onMethodCall(MethodCall("other"), result)
        assertEquals(listOf("success", "notImplemented"), answers)
        // A false for both ids means each placed widget was given a new view.
        assertEquals(listOf(false, false), appWidgetIds.mapIndexed { i, id -> views[i] === Launcher.widgets.getViewFor(id) })
    }
}
