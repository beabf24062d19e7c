/*
 * Updates one notes row chosen by id, writing every column. createQuery gives the SQL, and bind
 * fills parameters 1 to 16 through bindNote before adding the WHERE id. Room runs the two together
 * for each Note passed to an update.
 */
package com.example.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

internal class NoteUpdateAdapter : EntityDeleteOrUpdateAdapter<Note>() {
  /**
   * With UPDATE OR ABORT, a constraint conflict aborts this statement and undoes its changes.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `notes` SET `id` = ?,`jalaliDate` = ?,`title` = ?,`content` = ?,`category` = ?,`colorHex` = ?,`mood` = ?,`timestamp` = ?,`customEmoji` = ?,`customMoodDetails` = ?,`moodValue` = ?,`income` = ?,`expense` = ?,`isPinned` = ?,`customOrder` = ?,`financialTransactionsJson` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: Note) {
    bindNote(statement, entity)
    // Parameter 17 is the WHERE id. Parameter 1 sets id to the same value, so the key itself never
    // changes.
    statement.bindLong(17, entity.id)
  }
}

/** Binds every column of a Note, in table order, to parameters 1 to 16; the insert adapter binds only these. */
internal fun bindNote(statement: SQLiteStatement, entity: Note) {
  statement.bindLong(1, entity.id)
  statement.bindText(2, entity.jalaliDate)
  statement.bindText(3, entity.title)
  statement.bindText(4, entity.content)
  statement.bindText(5, entity.category)
  statement.bindText(6, entity.colorHex)
  statement.bindText(7, entity.mood)
  statement.bindLong(8, entity.timestamp)
  // bindText needs a non-null string, so a null customEmoji binds SQL NULL instead.
  entity.customEmoji?.let { statement.bindText(9, it) } ?: statement.bindNull(9)
  entity.customMoodDetails?.let { statement.bindText(10, it) } ?: statement.bindNull(10)
  statement.bindLong(11, entity.moodValue.toLong())
  statement.bindDouble(12, entity.income)
  statement.bindDouble(13, entity.expense)
  // The Boolean is stored as 1 or 0.
  statement.bindLong(14, if (entity.isPinned) 1L else 0L)
  statement.bindLong(15, entity.customOrder.toLong())
  statement.bindText(16, entity.financialTransactionsJson)
}
