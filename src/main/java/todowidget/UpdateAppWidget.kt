/*
 * Builds a new RemoteViews for one widget and pushes it through AppWidgetManager. The closing
 * notify call then makes the manager ask the list's factory for rows again, which replacing the
 * views alone need not do.
 */
package todowidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.example.lazytodo.widget.TodoWidget
import com.example.lazytodo.widget.TodoWidgetService
import com.halfrest.todo.R

/** Binds the widget's list to TodoWidgetService, sends a tapped row to TodoWidget, reloads the list. */
fun updateAppWidget(context: Context, appWidgetId: Int, appWidgetIds: IntArray) {
    val views = RemoteViews(context.packageName, R.layout.todo_widget)
    views.setRemoteAdapter(R.id.todo_widget_list, Intent(context, TodoWidgetService::class.java))
    val clickIntent = Intent(context, TodoWidget::class.java).apply {
        action = "com.example.lazytodo.action.CLICK"
        // The widget id is also the PendingIntent request code below, so each widget keeps its own
        // template instead of FLAG_UPDATE_CURRENT rewriting one shared by all.
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        putExtra("appWidgetIds", appWidgetIds)
    }
    // Mutable, so that each row's fill-in intent can add its uuid.
    views.setPendingIntentTemplate(
        R.id.todo_widget_list,
        PendingIntent.getBroadcast(
            context, appWidgetId, clickIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    )
    val appWidgetManager = AppWidgetManager.getInstance(context)
    appWidgetManager.updateAppWidget(appWidgetId, views)
    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.todo_widget_list)
}
