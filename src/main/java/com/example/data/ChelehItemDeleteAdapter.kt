package com.example.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Room delete adapter for ChelehItem: removes the row whose id matches; the other fields do not matter.
 */
internal class ChelehItemDeleteAdapter : EntityDeleteOrUpdateAdapter<ChelehItem>() {
  protected override fun createQuery(): String =
      "DELETE FROM `cheleh_items` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ChelehItem) {
    // Only the primary key is bound. An id with no row deletes nothing and raises no error.
    statement.bindLong(1, entity.id)
  }
}
