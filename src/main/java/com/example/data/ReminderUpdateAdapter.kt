/*
 * Rewrites one reminders row chosen by id. bindReminder fills the seventeen SET parameters in
 * table order, and bind then adds the id for the WHERE clause.
 */
package com.example.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Room update adapter for Reminder: rewrites every column of the row whose id matches.
 */
internal class ReminderUpdateAdapter : EntityDeleteOrUpdateAdapter<Reminder>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `reminders` SET `id` = ?,`type` = ?,`fullName` = ?,`jalaliDate` = ?,`isWithSound` = ?,`ringtone` = ?,`notifyOffset` = ?,`repeatType` = ?,`description` = ?,`smsText` = ?,`colorHex` = ?,`timestamp` = ?,`customOrder` = ?,`isPinned` = ?,`attachedFileUri` = ?,`attachedFileName` = ?,`category` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: Reminder) {
    bindReminder(statement, entity)
    // This index must stay one past the last SET parameter, which is 17.
    statement.bindLong(18, entity.id)
  }
}
