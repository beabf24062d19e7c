package com.example.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Room delete adapter for Note: removes the row whose id matches; the other fields do not matter.
 */
internal class NoteDeleteAdapter : EntityDeleteOrUpdateAdapter<Note>() {
  protected override fun createQuery(): String =
      "DELETE FROM `notes` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: Note) {
    statement.bindLong(1, entity.id)
  }
}
