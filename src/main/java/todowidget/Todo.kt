package todowidget

data class TodoList(val uuid: String, val name: String)

data class TodoItem(val id: Int, val uuid: String, val todoListUuid: String, val name: String, val state: Int)
