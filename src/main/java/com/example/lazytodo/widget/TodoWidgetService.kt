package com.example.lazytodo.widget

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.halfrest.todo.R
import todowidget.TodoDbHelper
import todowidget.TodoItem
import todowidget.TodoList

class TodoWidgetService : RemoteViewsService() {
    /**
     * The companion is shared by every factory, and each refresh replaces both lists together.
     * Index i in mName and mUuid always refers to the same item.
     */
    companion object TodoStore{
        lateinit var mName: List<String>
        lateinit var mUuid: List<String>
    }
    private class TodoItemsFactory(context: Context, intent: Intent?) : RemoteViewsFactory {
        private var context: Context = context



        override fun onCreate() {
            // Loading right away fills the lists before getCount or getViewAt read them, since
            // both would otherwise throw on the uninitialized lateinit fields.
            onDataSetChanged()

        }

        override fun onDataSetChanged() {
            val todoListArray = ArrayList<TodoList>()
            val todoItemArray = ArrayList<TodoItem>()
            val dbHelper = TodoDbHelper(context, "lazytodo.db", null, 666)
            val dbReader = dbHelper.readableDatabase
            // Only lists whose isDeleted and isTrash values are below 1 are kept, so a list with
            // isTrash 1 is dropped.
            val sqlTodoListQuery = "select * from todo_list where isDeleted < 1 and isTrash < 1"
            // Only items with state below 1 are kept, and they are sorted by list uuid and then
            // reorder. That groups rows by list, keeps each list's order, and fixes the row
            // positions used below.
            val sqlTodoItemQuery = "select * from todo_item where isDeleted < 1 and state < 1 order by todoListUuid, reorder"
            var sqlQueryCursor = dbReader.rawQuery(sqlTodoListQuery, null)
            val uuidColumnIndex = sqlQueryCursor.getColumnIndex("uuid")
            val nameColumnIndex = sqlQueryCursor.getColumnIndex("name")
            while(sqlQueryCursor.moveToNext()) {
                val uuid = sqlQueryCursor.getString(uuidColumnIndex)
                val name = sqlQueryCursor.getString(nameColumnIndex)
                todoListArray.add(TodoList(uuid, name))
            }
            sqlQueryCursor.close()
            sqlQueryCursor = dbReader.rawQuery(sqlTodoItemQuery, null)

            val idColumnIndex = sqlQueryCursor.getColumnIndex("id")
            val itemUuidColumnIndex = sqlQueryCursor.getColumnIndex("uuid")
            val itemTodoListUuidColumnIndex = sqlQueryCursor.getColumnIndex("todoListUuid")
            val itemNameColumnIndex = sqlQueryCursor.getColumnIndex("name")
            val itemStateColumnIndex = sqlQueryCursor.getColumnIndex("state")

            while (sqlQueryCursor.moveToNext()) {
                val todoListUuid = sqlQueryCursor.getString(itemTodoListUuidColumnIndex)
                // Each item is checked with a linear scan of the open lists. An unchecked item
                // whose list is trashed or deleted is therefore left out, even though the item
                // query returned it.
                val listExists =
                    todoListArray.any { it.uuid == todoListUuid }

                if (listExists) {
                    val itemId = sqlQueryCursor.getInt(idColumnIndex)
                    val itemUuid = sqlQueryCursor.getString(itemUuidColumnIndex)
                    val itemName = sqlQueryCursor.getString(itemNameColumnIndex)
                    val itemState = sqlQueryCursor.getInt(itemStateColumnIndex)

                    val todoItem = TodoItem(
                        id = itemId,
                        uuid = itemUuid,
                        todoListUuid = todoListUuid,
                        name = itemName,
                        state = itemState
                    )

                    todoItemArray.add(todoItem)
                }
            }
            sqlQueryCursor.close()
            dbReader.close()

            // Both lists are mapped from the same array, so their indices stay aligned for
            // getViewAt.
            TodoStore.mName = todoItemArray.map { it.name }
            TodoStore.mUuid = todoItemArray.map { it.uuid }
        }

        override fun onDestroy() {

        }

        override fun getCount(): Int = TodoStore.mName.size

        override fun getViewAt(position: Int): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.todo_item_layout).apply {

                setTextViewText(R.id.todo_widget_item_text, TodoStore.mName[position])
            }

            views.setOnClickFillInIntent(
                R.id.todo_widget_item,
                Intent().apply {
                    putExtra("uuid", TodoStore.mUuid[position])
                }
            )
            return views
        }

        override fun getLoadingView(): RemoteViews? = null

        override fun getViewTypeCount(): Int = 1

        /**
         * The row position serves as the id, which is why hasStableIds reports false: ids shift
         * when rows are added or removed.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun hasStableIds(): Boolean = false

    }

    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return TodoItemsFactory(applicationContext, intent)
    }
}
