package com.example.data

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Room insert adapter for Note: an id of 0 becomes NULL so SQLite generates the key, and a row with the same id is replaced.
 */
internal class NoteInsertAdapter : EntityInsertAdapter<Note>() {
  /**
   * Parameters 1 to 16 come from bindNote, whose order must follow this column list.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `notes` (`id`,`jalaliDate`,`title`,`content`,`category`,`colorHex`,`mood`,`timestamp`,`customEmoji`,`customMoodDetails`,`moodValue`,`income`,`expense`,`isPinned`,`customOrder`,`financialTransactionsJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: Note) = bindNote(statement, entity)
}
