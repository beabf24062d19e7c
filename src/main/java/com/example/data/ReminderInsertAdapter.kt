package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Room insert adapter for Reminder: an id of 0 becomes NULL so SQLite generates the key, and a row with the same id is replaced.
 */
internal class ReminderInsertAdapter : EntityInsertAdapter<Reminder>() {
  /**
   * nullif(?, 0) turns the default id 0 into NULL, so SQLite assigns the next key. With OR
   * REPLACE, a non-zero id that already exists has its row deleted and written again.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `reminders` (`id`,`type`,`fullName`,`jalaliDate`,`isWithSound`,`ringtone`,`notifyOffset`,`repeatType`,`description`,`smsText`,`colorHex`,`timestamp`,`customOrder`,`isPinned`,`attachedFileUri`,`attachedFileName`,`category`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: Reminder) = bindReminder(statement, entity)
}

/** Binds every column of a Reminder, in table order, to parameters 1 to 17; the update adapter binds the id after them. */
internal fun bindReminder(statement: SQLiteStatement, entity: Reminder) {
  // Parameter numbers follow the column order of both the insert and the update query. Adding a
  // column means renumbering every later slot.
  statement.bindLong(1, entity.id)
  statement.bindText(2, entity.type)
  statement.bindText(3, entity.fullName)
  statement.bindText(4, entity.jalaliDate)
  statement.bindLong(5, if (entity.isWithSound) 1L else 0L)
  statement.bindText(6, entity.ringtone)
  statement.bindText(7, entity.notifyOffset)
  statement.bindText(8, entity.repeatType)
  statement.bindText(9, entity.description)
  statement.bindText(10, entity.smsText)
  statement.bindText(11, entity.colorHex)
  statement.bindLong(12, entity.timestamp)
  statement.bindLong(13, entity.customOrder.toLong())
  statement.bindLong(14, if (entity.isPinned) 1L else 0L)
  entity.attachedFileUri?.let { statement.bindText(15, it) } ?: statement.bindNull(15)
  entity.attachedFileName?.let { statement.bindText(16, it) } ?: statement.bindNull(16)
  statement.bindText(17, entity.category)
}
