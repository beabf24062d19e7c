package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Room insert adapter for Note: an id of 0 becomes NULL so SQLite generates the key, and a row with the same id is replaced.
 */
internal class NoteInsertAdapter : EntityInsertAdapter<Note>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `notes` (`id`,`jalaliDate`,`title`,`content`,`category`,`colorHex`,`mood`,`timestamp`,`customEmoji`,`customMoodDetails`,`moodValue`,`income`,`expense`,`isPinned`,`customOrder`,`financialTransactionsJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: Note) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.jalaliDate)
    statement.bindText(3, entity.title)
    statement.bindText(4, entity.content)
    statement.bindText(5, entity.category)
    statement.bindText(6, entity.colorHex)
    statement.bindText(7, entity.mood)
    statement.bindLong(8, entity.timestamp)
    entity.customEmoji?.let { statement.bindText(9, it) } ?: statement.bindNull(9)
    entity.customMoodDetails?.let { statement.bindText(10, it) } ?: statement.bindNull(10)
    statement.bindLong(11, entity.moodValue.toLong())
    statement.bindDouble(12, entity.income)
    statement.bindDouble(13, entity.expense)
    statement.bindLong(14, if (entity.isPinned) 1L else 0L)
    statement.bindLong(15, entity.customOrder.toLong())
    statement.bindText(16, entity.financialTransactionsJson)
  }
}
