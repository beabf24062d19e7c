package com.example.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Room delete adapter for Reminder: removes the row whose id matches; the other fields do not matter.
 */
internal class ReminderDeleteAdapter : EntityDeleteOrUpdateAdapter<Reminder>() {
  protected override fun createQuery(): String =
      "DELETE FROM `reminders` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: Reminder) {
    // Only the primary key is bound. An id with no row deletes nothing and raises no error.
    statement.bindLong(1, entity.id)
  }
}
