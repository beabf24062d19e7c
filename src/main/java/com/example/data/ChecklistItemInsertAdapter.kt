package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Room insert adapter for ChecklistItem: an id of 0 becomes NULL so SQLite generates the key, and a row with the same id is replaced.
 */
internal class ChecklistItemInsertAdapter : EntityInsertAdapter<ChecklistItem>() {
  /**
   * nullif(?, 0) turns the default id 0 into NULL, so SQLite assigns the next key. With OR
   * REPLACE, a non-zero id that already exists has its row deleted and written again.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `checklist_items` (`id`,`title`,`isCompleted`,`alarmTime`,`alarmDateStr`,`alarmTimeStr`,`timestamp`,`isPinned`,`customOrder`,`description`,`ringtoneUri`,`attachedFileUri`,`attachedFileName`,`category`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ChecklistItem) = bindChecklistItem(statement, entity)
}

/** Binds every column of a ChecklistItem, in table order, to parameters 1 to 14; the update adapter binds the id after them. */
internal fun bindChecklistItem(statement: SQLiteStatement, entity: ChecklistItem) {
  // Parameter numbers follow the column order of both the insert and the update query. Adding a
  // column means renumbering every later slot.
  statement.bindLong(1, entity.id)
  statement.bindText(2, entity.title)
  statement.bindLong(3, if (entity.isCompleted) 1L else 0L)
  entity.alarmTime?.let { statement.bindLong(4, it) } ?: statement.bindNull(4)
  entity.alarmDateStr?.let { statement.bindText(5, it) } ?: statement.bindNull(5)
  entity.alarmTimeStr?.let { statement.bindText(6, it) } ?: statement.bindNull(6)
  statement.bindLong(7, entity.timestamp)
  statement.bindLong(8, if (entity.isPinned) 1L else 0L)
  statement.bindLong(9, entity.customOrder.toLong())
  statement.bindText(10, entity.description)
  entity.ringtoneUri?.let { statement.bindText(11, it) } ?: statement.bindNull(11)
  entity.attachedFileUri?.let { statement.bindText(12, it) } ?: statement.bindNull(12)
  entity.attachedFileName?.let { statement.bindText(13, it) } ?: statement.bindNull(13)
  statement.bindText(14, entity.category)
}
