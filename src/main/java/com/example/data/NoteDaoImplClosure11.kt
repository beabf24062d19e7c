package com.example.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Room update adapter for ChelehItem: rewrites every column of the row whose id matches.
 */
internal class NoteDaoImplClosure11 : EntityDeleteOrUpdateAdapter<ChelehItem>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `cheleh_items` SET `id` = ?,`title` = ?,`description` = ?,`totalDays` = ?,`completedDays` = ?,`creationTimestamp` = ?,`lastCompletedDate` = ?,`dailyReminderHour` = ?,`dailyReminderMinute` = ?,`reminderWithSound` = ?,`isReminderEnabled` = ?,`isPinned` = ?,`customOrder` = ?,`ringtoneUri` = ?,`attachedFileUri` = ?,`attachedFileName` = ?,`category` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ChelehItem) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.title)
    statement.bindText(3, entity.description)
    statement.bindLong(4, entity.totalDays.toLong())
    statement.bindLong(5, entity.completedDays.toLong())
    statement.bindLong(6, entity.creationTimestamp)
    entity.lastCompletedDate?.let { statement.bindText(7, it) } ?: statement.bindNull(7)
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
    statement.bindLong(18, entity.id)
  }
}
