package com.example.lazytodo

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.TextView
import com.example.lazytodo.widget.TodoWidget
import com.example.lazytodo.widget.TodoWidgetService
import com.halfrest.todo.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Does a launcher's part. run() is the README's start, on the lazytodo.db -Ddb, tapping row -Drow. */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    companion object {
        val context: Context get() = RuntimeEnvironment.getApplication()
        /**
         * Each updateAppWidget then builds a new view, so tests can detect a redraw by view
         * identity.
         */
        val widgets get() = shadowOf(AppWidgetManager.getInstance(context)).apply { alwaysRecreateViewsDuringUpdate = true }

        /**
         * Overwrites any existing file; the databases folder is created first because a fresh app
         * may lack it.
         */
        fun install(db: File) = db.copyTo(context.getDatabasePath("lazytodo.db").apply { parentFile!!.mkdirs() }, true)

        fun place(count: Int): IntArray = widgets.createWidgets(TodoWidget::class.java, R.layout.todo_widget, count)

        fun show(appWidgetId: Int): ListView {
            val list = widgets.getViewFor(appWidgetId).findViewById<ListView>(R.id.todo_widget_list)!!
            val intent = Intent(context, TodoWidgetService::class.java)
            val factory = Robolectric.buildService(TodoWidgetService::class.java, intent).create().get().onGetViewFactory(intent)
            factory.onCreate()
            // Rows are read from the factory once, here, so show must run again to see a newly
            // installed database.
            list.adapter = object : ArrayAdapter<RemoteViews>(context, 0, List(factory.count, factory::getViewAt)) {
                // The collection-child flag lets each row's fill-in intent join the list's
                // template on click.
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                    getItem(position)!!.apply { addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }.apply(context, parent)
            }
            // A layout pass creates the children that rows and tap read; 5000 pixels leaves room
            // for the rows.
            list.layout(0, 0, 500, 5000)
            return list
        }

        fun rows(list: ListView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.todo_widget_item_text)!!.text.toString() }

        fun tap(list: ListView, position: Int) {
            list.performItemClick(list.getChildAt(position), position, position.toLong())
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun run() {
        install(File(System.getProperty("db")))
        val app = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true)
        val list = show(place(1)[0])
        rows(list).forEachIndexed { row, name -> println("row $row: $name") }
        tap(list, System.getProperty("row").toInt())
        app.pause()
        ShadowLog.getLogs().forEach { println("${it.tag}: ${it.msg}") }
    }
}
