/*
 * SQLiteOpenHelper opens the database and runs onCreate only when the database is new, so these
 * table definitions apply just to a fresh file.
 */
package todowidget

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The app's database, which the Flutter side fills; onCreate makes the tables that the widget reads. */
class TodoDbHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int) :
    SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("create table todo_list (uuid text, name text, isDeleted integer, isTrash integer)")
        // As an integer primary key, id is assigned by SQLite when an insert leaves it out.
        db.execSQL("create table todo_item (id integer primary key, uuid text, todoListUuid text, name text, state integer, isDeleted integer, reorder integer)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
