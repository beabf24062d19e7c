package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Room insert adapter for ChelehItem: an id of 0 becomes NULL so SQLite generates the key, and a row with the same id is replaced.
 */
internal class ChelehItemInsertAdapter : EntityInsertAdapter<ChelehItem>() {
  /**
   * nullif(?, 0) turns the default id 0 into NULL, so SQLite assigns the next key. With OR
   * REPLACE, a non-zero id that already exists has its row deleted and written again.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `cheleh_items` (`id`,`title`,`description`,`totalDays`,`completedDays`,`creationTimestamp`,`lastCompletedDate`,`dailyReminderHour`,`dailyReminderMinute`,`reminderWithSound`,`isReminderEnabled`,`isPinned`,`customOrder`,`ringtoneUri`,`attachedFileUri`,`attachedFileName`,`category`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ChelehItem) = bindChelehItem(statement, entity)
}

/** Binds every column of a ChelehItem, in table order, to parameters 1 to 17; the update adapter binds the id after them. */
internal fun bindChelehItem(statement: SQLiteStatement, entity: ChelehItem) {
  // Parameter numbers follow the column order of both the insert and the update query. Adding a
  // column means renumbering every later slot.
  statement.bindLong(1, entity.id)
  statement.bindText(2, entity.title)
  statement.bindText(3, entity.description)
  statement.bindLong(4, entity.totalDays.toLong())
  statement.bindLong(5, entity.completedDays.toLong())
  statement.bindLong(6, entity.creationTimestamp)
  entity.lastCompletedDate?.let { statement.bindText(7, it) } ?: statement.bindNull(7)
  // A null hour or minute is stored as NULL, not 0, so "no reminder time" stays distinct from
  // midnight.
  entity.dailyReminderHour?.let { statement.bindLong(8, it.toLong()) } ?: statement.bindNull(8)
  entity.dailyReminderMinute?.let { statement.bindLong(9, it.toLong()) } ?: statement.bindNull(9)
  statement.bindLong(10, if (entity.reminderWithSound) 1L else 0L)
  statement.bindLong(11, if (entity.isReminderEnabled) 1L else 0L)
  statement.bindLong(12, if (entity.isPinned) 1L else 0L)
  statement.bindLong(13, entity.customOrder.toLong())
  entity.ringtoneUri?.let { statement.bindText(14, it) } ?: statement.bindNull(14)
  entity.attachedFileUri?.let { statement.bindText(15, it) } ?: statement.bindNull(15)
  entity.attachedFileName?.let { statement.bindText(16, it) } ?: statement.bindNull(16)
  statement.bindText(17, entity.category)
}
