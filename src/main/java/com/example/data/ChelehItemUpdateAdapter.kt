/*
 * Rewrites a cheleh row in place: bindChelehItem fills the 17 SET parameters and this adapter
 * binds the id once more as parameter 18 for the WHERE clause.
 */
package com.example.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Room update adapter for ChelehItem: rewrites every column of the row whose id matches.
 */
internal class ChelehItemUpdateAdapter : EntityDeleteOrUpdateAdapter<ChelehItem>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `cheleh_items` SET `id` = ?,`title` = ?,`description` = ?,`totalDays` = ?,`completedDays` = ?,`creationTimestamp` = ?,`lastCompletedDate` = ?,`dailyReminderHour` = ?,`dailyReminderMinute` = ?,`reminderWithSound` = ?,`isReminderEnabled` = ?,`isPinned` = ?,`customOrder` = ?,`ringtoneUri` = ?,`attachedFileUri` = ?,`attachedFileName` = ?,`category` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ChelehItem) {
    bindChelehItem(statement, entity)
    // Must be 18, one past the binder's last index; because parameter 1 sets id to the same value,
    // the key is unchanged.
    statement.bindLong(18, entity.id)
  }
}
