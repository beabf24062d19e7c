/*
 * Rewrites a checklist row in place: the shared binder fills the 14 SET parameters and this
 * adapter adds the WHERE id as parameter 15.
 */
package com.example.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Room update adapter for ChecklistItem: rewrites every column of the row whose id matches.
 */
internal class ChecklistItemUpdateAdapter : EntityDeleteOrUpdateAdapter<ChecklistItem>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `checklist_items` SET `id` = ?,`title` = ?,`isCompleted` = ?,`alarmTime` = ?,`alarmDateStr` = ?,`alarmTimeStr` = ?,`timestamp` = ?,`isPinned` = ?,`customOrder` = ?,`description` = ?,`ringtoneUri` = ?,`attachedFileUri` = ?,`attachedFileName` = ?,`category` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ChecklistItem) {
    bindChecklistItem(statement, entity)
    // Parameter 1 already sets id to this same value, so the key is unchanged; an id with no row
    // updates nothing.
    statement.bindLong(15, entity.id)
  }
}
