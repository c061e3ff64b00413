package com.example.lazytodo.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import todoplugin.TodoWidgetPlugin
import todowidget.updateAppWidget

/**
 * Implementation of App Widget functionality.
 */
class TodoWidget : AppWidgetProvider() {
    /**
     * onReceive compares this against the action of each incoming broadcast.
     */
    private val clickAction = "com.example.lazytodo.action.CLICK"

    private fun sendCheckTodoItem(context: Context, uuid: String) {
        // With no channel instance, the safe call sends nothing, but onReceive still redraws the
        // widget.
        TodoWidgetPlugin.channelInstance?.invokeMethod(
            "checkTodoItem",
            uuid
        )
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        TodoWidgetPlugin.appWidgetIds = appWidgetIds
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetId, appWidgetIds)

        }
    }


    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)

    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        // Calling equals on a nullable action gives false for a null action, so such intents are
        // ignored.
        if(intent != null && intent.action.equals(clickAction)){
            if(intent.getStringExtra("uuid") == null){
                return
            }

            if(context != null) {
                val uuid = intent.getStringExtra("uuid")!!

                sendCheckTodoItem(
                    context = context,
                    uuid = uuid
                )
                // A missing widget id falls back to INVALID_APPWIDGET_ID (0).
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                // The click intent must carry the "appWidgetIds" extra, or this non-null assertion
                // throws.
                val appWidgetIds = intent.getIntArrayExtra("appWidgetIds")!!
                updateAppWidget(context, appWidgetId, appWidgetIds)

            }
        }
    }
}
