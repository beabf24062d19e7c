/*
 * Implements NoteDao on top of a RoomDatabase, mapping the notes, checklist_items, cheleh_items
 * and reminders tables to Note, ChecklistItem, ChelehItem and Reminder objects. Entity inserts,
 * updates and deletes go through adapter objects built once in init and run through
 * performSuspending as writes inside a transaction, while the id-based deletes prepare their own
 * DELETE statement the same way. List queries return Flows from createFlow that re-run their
 * SELECT when the named table changes; lookups by id, or by title and category, suspend for one
 * read-only query. Each read prepares a statement, reads rows into new values and closes it in
 * finally.
 */
package com.example.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * The database passed in is the only state shared across calls: every method reaches a connection
 * through performSuspending or createFlow, and no prepared statement is kept beyond the call or
 * emission that opened it.
 */
public class NoteDao_Impl(
  private val `__db`: RoomDatabase,
) : NoteDao {
  /**
   * Insert adapters, one per entity, are assigned once in init and reused by every insert call;
   * insertAndReturnId both writes the row and yields the row id that the insert methods hand back.
   */
  private val __insertAdapterOfNote: EntityInsertAdapter<Note>
  
  private val __insertAdapterOfChecklistItem: EntityInsertAdapter<ChecklistItem>
  
  private val __insertAdapterOfChelehItem: EntityInsertAdapter<ChelehItem>
  
  private val __insertAdapterOfReminder: EntityInsertAdapter<Reminder>
  
  /**
   * Delete adapters take a whole entity and are driven through handle; matching the entity to its
   * row happens inside each adapter's handle call.
   */
  private val __deleteAdapterOfNote: EntityDeleteOrUpdateAdapter<Note>
  
  private val __deleteAdapterOfChecklistItem: EntityDeleteOrUpdateAdapter<ChecklistItem>
  
  private val __deleteAdapterOfChelehItem: EntityDeleteOrUpdateAdapter<ChelehItem>
  
  private val __deleteAdapterOfReminder: EntityDeleteOrUpdateAdapter<Reminder>
  
  /**
   * Update adapters share the EntityDeleteOrUpdateAdapter type with the delete adapters and are
   * driven through handle in the same way by the update methods.
   */
  private val __updateAdapterOfNote: EntityDeleteOrUpdateAdapter<Note>
  
  private val __updateAdapterOfChecklistItem: EntityDeleteOrUpdateAdapter<ChecklistItem>
  
  private val __updateAdapterOfChelehItem: EntityDeleteOrUpdateAdapter<ChelehItem>
  
  private val __updateAdapterOfReminder: EntityDeleteOrUpdateAdapter<Reminder>
  /**
   * Each of the twelve val adapter fields (four insert, four delete, four update) is assigned
   * exactly once here, before any DAO method can run, so the methods use them with no null checks
   * or lazy setup.
   */
  init {
    this.__insertAdapterOfNote = NoteInsertAdapter()
    this.__insertAdapterOfChecklistItem = ChecklistItemInsertAdapter()
    this.__insertAdapterOfChelehItem = ChelehItemInsertAdapter()
    this.__insertAdapterOfReminder = ReminderInsertAdapter()
    this.__deleteAdapterOfNote = NoteDeleteAdapter()
    this.__deleteAdapterOfChecklistItem = ChecklistItemDeleteAdapter()
    this.__deleteAdapterOfChelehItem = ChelehItemDeleteAdapter()
    this.__deleteAdapterOfReminder = ReminderDeleteAdapter()
    this.__updateAdapterOfNote = NoteUpdateAdapter()
    this.__updateAdapterOfChecklistItem = ChecklistItemUpdateAdapter()
    this.__updateAdapterOfChelehItem = ChelehItemUpdateAdapter()
    this.__updateAdapterOfReminder = ReminderUpdateAdapter()
  }

  /**
   * Runs the insert as a write (isReadOnly false) inside a transaction (inTransaction true) and
   * returns the row id the adapter reports; if the adapter's statement throws, the exception
   * leaves this suspend call and the transaction is not committed.
   */
  public override suspend fun insertNote(note: Note): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfNote.insertAndReturnId(_connection, note)
    // The lambda's last expression is its value, so this id becomes performSuspending's result and
    // in turn the result of insertNote.
    _result
  }

  /**
   * Same write-in-transaction path as insertNote, for a ChecklistItem; the returned Long is the id
   * of the new row.
   */
  public override suspend fun insertChecklistItem(item: ChecklistItem): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfChecklistItem.insertAndReturnId(_connection, item)
    _result
  }

  /**
   * Same path for a ChelehItem; callers refer to the stored row afterwards through the returned
   * id, for example with getChelehItemById or deleteChelehItemById.
   */
  public override suspend fun insertChelehItem(item: ChelehItem): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfChelehItem.insertAndReturnId(_connection, item)
    _result
  }

  /**
   * Same path for a Reminder; the returned id is what getReminderById and deleteReminderById
   * expect.
   */
  public override suspend fun insertReminder(reminder: Reminder): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfReminder.insertAndReturnId(_connection, reminder)
    _result
  }

  /**
   * Deletes through the adapter inside a write transaction; handle's row count is not returned, so
   * a note with no matching row completes without error and the caller cannot tell that nothing
   * was removed.
   */
  public override suspend fun deleteNote(note: Note): Unit = performSuspending(__db, false, true)
      { _connection ->
    __deleteAdapterOfNote.handle(_connection, note)
  }

  /**
   * Checklist counterpart of deleteNote; the Unit result gives callers no signal of whether a row
   * was actually deleted.
   */
  public override suspend fun deleteChecklistItem(item: ChecklistItem): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfChecklistItem.handle(_connection, item)
  }

  /**
   * ChelehItem counterpart of deleteNote, with the same silent outcome when no row matches.
   */
  public override suspend fun deleteChelehItem(item: ChelehItem): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfChelehItem.handle(_connection, item)
  }

  /**
   * Reminder counterpart of deleteNote, run in its own write transaction.
   */
  public override suspend fun deleteReminder(reminder: Reminder): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfReminder.handle(_connection, reminder)
  }

  /**
   * Updates through the adapter in a write transaction; as with the deletes, the affected-row
   * count is dropped, so updating a note whose row no longer exists simply changes nothing.
   */
  public override suspend fun updateNote(note: Note): Unit = performSuspending(__db, false, true)
      { _connection ->
    __updateAdapterOfNote.handle(_connection, note)
  }

  /**
   * Checklist counterpart of updateNote; a completed call does not prove that a row was changed.
   */
  public override suspend fun updateChecklistItem(item: ChecklistItem): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfChecklistItem.handle(_connection, item)
  }

  /**
   * ChelehItem counterpart of updateNote, in its own write transaction.
   */
  public override suspend fun updateChelehItem(item: ChelehItem): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfChelehItem.handle(_connection, item)
  }

  /**
   * Reminder counterpart of updateNote, in its own write transaction.
   */
  public override suspend fun updateReminder(reminder: Reminder): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfReminder.handle(_connection, reminder)
  }

  /**
   * Live list of every note: each run of the block prepares a new statement and builds a complete
   * new list, and the flow runs it again after writes to notes.
   */
  public override fun getAllNotes(): Flow<List<Note>> {
    // Sort order: pinned notes first (a true flag stored as 1 sorts above 0), then ascending
    // customOrder, then descending id. Example: (id 1, unpinned, order 0), (id 2, pinned, order
    // 5), (id 3, unpinned, order 0) come out as 2, 3, 1.
    val _sql: String =
        "SELECT * FROM notes ORDER BY isPinned DESC, customOrder ASC, id DESC"
    // inTransaction is false and the watched table list holds only notes; if this query ever read
    // another table, that table would need adding here or changes to it would not trigger a new
    // emission.
    return createFlow(__db, false, arrayOf("notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally ties the statement's lifetime to one run of this block, so it is closed
      // even when a column lookup or a row read throws.
      try {
        // Columns are found by name rather than by position, so SELECT * works whatever the column
        // order in the table; a column missing from the result makes getColumnIndexOrThrow throw
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfJalaliDate: Int = getColumnIndexOrThrow(_stmt, "jalaliDate")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfMood: Int = getColumnIndexOrThrow(_stmt, "mood")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfCustomEmoji: Int = getColumnIndexOrThrow(_stmt, "customEmoji")
        val _columnIndexOfCustomMoodDetails: Int = getColumnIndexOrThrow(_stmt, "customMoodDetails")
        val _columnIndexOfMoodValue: Int = getColumnIndexOrThrow(_stmt, "moodValue")
        val _columnIndexOfIncome: Int = getColumnIndexOrThrow(_stmt, "income")
        val _columnIndexOfExpense: Int = getColumnIndexOrThrow(_stmt, "expense")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfCustomOrder: Int = getColumnIndexOrThrow(_stmt, "customOrder")
        val _columnIndexOfFinancialTransactionsJson: Int = getColumnIndexOrThrow(_stmt,
            "financialTransactionsJson")
        // A fresh list for every run; an empty table or no matches yields an empty list, never
        // null.
        val _result: MutableList<Note> = mutableListOf()
        // step returns true while another row is available and false once the result is exhausted,
        // so this loop visits each row once, in the ORDER BY order.
        while (_stmt.step()) {
          val _item: Note
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpJalaliDate: String
          _tmpJalaliDate = _stmt.getText(_columnIndexOfJalaliDate)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpMood: String
          _tmpMood = _stmt.getText(_columnIndexOfMood)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          // customEmoji is nullable in Note, so NULL is tested first and mapped to Kotlin null
          // rather than read as text; the non-null text columns above are read with no such test.
          val _tmpCustomEmoji: String?
          if (_stmt.isNull(_columnIndexOfCustomEmoji)) {
            _tmpCustomEmoji = null
          } else {
            _tmpCustomEmoji = _stmt.getText(_columnIndexOfCustomEmoji)
          }
          val _tmpCustomMoodDetails: String?
          if (_stmt.isNull(_columnIndexOfCustomMoodDetails)) {
            _tmpCustomMoodDetails = null
          } else {
            _tmpCustomMoodDetails = _stmt.getText(_columnIndexOfCustomMoodDetails)
          }
          val _tmpMoodValue: Int
          // moodValue is read as a Long and narrowed with toInt; a stored value outside the Int
          // range would wrap, e.g. 2147483648 becomes -2147483648.
          _tmpMoodValue = _stmt.getLong(_columnIndexOfMoodValue).toInt()
          val _tmpIncome: Double
          // income and expense come straight from their columns as doubles, with no NULL test
          // since the matching Note fields are non-nullable.
          _tmpIncome = _stmt.getDouble(_columnIndexOfIncome)
          val _tmpExpense: Double
          _tmpExpense = _stmt.getDouble(_columnIndexOfExpense)
          // Booleans are stored as integers: 0 reads as false and any other value as true, so 1
          // and 2 both give true. The value is narrowed with toInt first, so only its low 32 bits
          // decide it; 4294967296 narrows to 0 and reads as false.
          val _tmpIsPinned: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp != 0
          val _tmpCustomOrder: Int
          // customOrder is narrowed the same way as moodValue; it is also the second sort key of
          // the query.
          _tmpCustomOrder = _stmt.getLong(_columnIndexOfCustomOrder).toInt()
          val _tmpFinancialTransactionsJson: String
          _tmpFinancialTransactionsJson = _stmt.getText(_columnIndexOfFinancialTransactionsJson)
          // Arguments are positional, so their order must match Note's constructor exactly; adding
          // a column means adding an index lookup, a read and an argument in the same slot in each
          // of the five methods here that build a Note.
          _item =
              Note(_tmpId,_tmpJalaliDate,_tmpTitle,_tmpContent,_tmpCategory,_tmpColorHex,_tmpMood,_tmpTimestamp,_tmpCustomEmoji,_tmpCustomMoodDetails,_tmpMoodValue,_tmpIncome,_tmpExpense,_tmpIsPinned,_tmpCustomOrder,_tmpFinancialTransactionsJson)
          _result.add(_item)
        }
        // The finished list is the block's value and becomes the flow's next emission.
        _result
      } finally {
        // Closing releases the prepared statement; the next emission prepares a new one.
        _stmt.close()
      }
    }
  }

  /**
   * Same mapping and sort as getAllNotes, limited to rows whose jalaliDate equals the given
   * string; the flow still watches the whole notes table, so a write to a note on another date
   * also re-runs this query.
   */
  public override fun getNotesForDate(date: String): Flow<List<Note>> {
    // Matching is plain equality on text, so the caller must pass the date in exactly the stored
    // form; any other spelling of the same day matches no rows and emits an empty list.
    val _sql: String =
        "SELECT * FROM notes WHERE jalaliDate = ? ORDER BY isPinned DESC, customOrder ASC, id DESC"
    // Watches notes only, like the other Note flows, with inTransaction false.
    return createFlow(__db, false, arrayOf("notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders are numbered from 1, and this query has exactly one.
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfJalaliDate: Int = getColumnIndexOrThrow(_stmt, "jalaliDate")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfMood: Int = getColumnIndexOrThrow(_stmt, "mood")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfCustomEmoji: Int = getColumnIndexOrThrow(_stmt, "customEmoji")
        val _columnIndexOfCustomMoodDetails: Int = getColumnIndexOrThrow(_stmt, "customMoodDetails")
        val _columnIndexOfMoodValue: Int = getColumnIndexOrThrow(_stmt, "moodValue")
        val _columnIndexOfIncome: Int = getColumnIndexOrThrow(_stmt, "income")
        val _columnIndexOfExpense: Int = getColumnIndexOrThrow(_stmt, "expense")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfCustomOrder: Int = getColumnIndexOrThrow(_stmt, "customOrder")
        val _columnIndexOfFinancialTransactionsJson: Int = getColumnIndexOrThrow(_stmt,
            "financialTransactionsJson")
        val _result: MutableList<Note> = mutableListOf()
        while (_stmt.step()) {
          val _item: Note
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpJalaliDate: String
          _tmpJalaliDate = _stmt.getText(_columnIndexOfJalaliDate)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpMood: String
          _tmpMood = _stmt.getText(_columnIndexOfMood)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpCustomEmoji: String?
          if (_stmt.isNull(_columnIndexOfCustomEmoji)) {
            _tmpCustomEmoji = null
          } else {
            _tmpCustomEmoji = _stmt.getText(_columnIndexOfCustomEmoji)
          }
          val _tmpCustomMoodDetails: String?
          if (_stmt.isNull(_columnIndexOfCustomMoodDetails)) {
            _tmpCustomMoodDetails = null
          } else {
            _tmpCustomMoodDetails = _stmt.getText(_columnIndexOfCustomMoodDetails)
          }
          val _tmpMoodValue: Int
          _tmpMoodValue = _stmt.getLong(_columnIndexOfMoodValue).toInt()
          val _tmpIncome: Double
          _tmpIncome = _stmt.getDouble(_columnIndexOfIncome)
          val _tmpExpense: Double
          _tmpExpense = _stmt.getDouble(_columnIndexOfExpense)
          val _tmpIsPinned: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp != 0
          val _tmpCustomOrder: Int
          _tmpCustomOrder = _stmt.getLong(_columnIndexOfCustomOrder).toInt()
          val _tmpFinancialTransactionsJson: String
          _tmpFinancialTransactionsJson = _stmt.getText(_columnIndexOfFinancialTransactionsJson)
          _item =
              Note(_tmpId,_tmpJalaliDate,_tmpTitle,_tmpContent,_tmpCategory,_tmpColorHex,_tmpMood,_tmpTimestamp,_tmpCustomEmoji,_tmpCustomMoodDetails,_tmpMoodValue,_tmpIncome,_tmpExpense,_tmpIsPinned,_tmpCustomOrder,_tmpFinancialTransactionsJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the distinct jalaliDate values present in notes and re-runs on every change to notes; a
   * date drops out of the list once its last note is deleted.
   */
  public override fun getDatesWithNotes(): Flow<List<String>> {
    // With no ORDER BY, the order of the dates is whatever SQLite produces and callers should not
    // rely on it; DISTINCT removes repeats, so three notes on one date give one entry.
    val _sql: String = "SELECT DISTINCT jalaliDate FROM notes"
    return createFlow(__db, false, arrayOf("notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // The query selects a single column, so index 0 is read directly with no name lookup.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Live substring search over notes, matching when either title or content contains the query;
   * results use the same sort as getAllNotes.
   */
  public override fun searchNotes(query: String): Flow<List<Note>> {
    // The pattern is built in SQL as '%' || ? || '%', so query "tea" becomes '%tea%' and matches
    // "Green tea". An empty query gives '%%', which matches every row whose title or content is
    // non-null. A % or _ inside the query acts as a wildcard, and SQLite's LIKE ignores case only
    // for ASCII letters by default.
    val _sql: String =
        "SELECT * FROM notes WHERE title LIKE '%' || ? || '%' OR content LIKE '%' || ? || '%' ORDER BY isPinned DESC, customOrder ASC, id DESC"
    // Re-runs on any write to notes, even one that cannot affect the match, and emits the whole
    // filtered list again.
    return createFlow(__db, false, arrayOf("notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The query string is bound twice because the SQL has two placeholders, one per searched
        // column; an unbound placeholder is NULL in SQLite, so that side of the OR would never
        // match.
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfJalaliDate: Int = getColumnIndexOrThrow(_stmt, "jalaliDate")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfMood: Int = getColumnIndexOrThrow(_stmt, "mood")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfCustomEmoji: Int = getColumnIndexOrThrow(_stmt, "customEmoji")
        val _columnIndexOfCustomMoodDetails: Int = getColumnIndexOrThrow(_stmt, "customMoodDetails")
        val _columnIndexOfMoodValue: Int = getColumnIndexOrThrow(_stmt, "moodValue")
        val _columnIndexOfIncome: Int = getColumnIndexOrThrow(_stmt, "income")
        val _columnIndexOfExpense: Int = getColumnIndexOrThrow(_stmt, "expense")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfCustomOrder: Int = getColumnIndexOrThrow(_stmt, "customOrder")
        val _columnIndexOfFinancialTransactionsJson: Int = getColumnIndexOrThrow(_stmt,
            "financialTransactionsJson")
        val _result: MutableList<Note> = mutableListOf()
        while (_stmt.step()) {
          val _item: Note
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpJalaliDate: String
          _tmpJalaliDate = _stmt.getText(_columnIndexOfJalaliDate)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpMood: String
          _tmpMood = _stmt.getText(_columnIndexOfMood)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpCustomEmoji: String?
          if (_stmt.isNull(_columnIndexOfCustomEmoji)) {
            _tmpCustomEmoji = null
          } else {
            _tmpCustomEmoji = _stmt.getText(_columnIndexOfCustomEmoji)
          }
          val _tmpCustomMoodDetails: String?
          if (_stmt.isNull(_columnIndexOfCustomMoodDetails)) {
            _tmpCustomMoodDetails = null
          } else {
            _tmpCustomMoodDetails = _stmt.getText(_columnIndexOfCustomMoodDetails)
          }
          val _tmpMoodValue: Int
          _tmpMoodValue = _stmt.getLong(_columnIndexOfMoodValue).toInt()
          val _tmpIncome: Double
          _tmpIncome = _stmt.getDouble(_columnIndexOfIncome)
          val _tmpExpense: Double
          _tmpExpense = _stmt.getDouble(_columnIndexOfExpense)
          val _tmpIsPinned: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp != 0
          val _tmpCustomOrder: Int
          _tmpCustomOrder = _stmt.getLong(_columnIndexOfCustomOrder).toInt()
          val _tmpFinancialTransactionsJson: String
          _tmpFinancialTransactionsJson = _stmt.getText(_columnIndexOfFinancialTransactionsJson)
          _item =
              Note(_tmpId,_tmpJalaliDate,_tmpTitle,_tmpContent,_tmpCategory,_tmpColorHex,_tmpMood,_tmpTimestamp,_tmpCustomEmoji,_tmpCustomMoodDetails,_tmpMoodValue,_tmpIncome,_tmpExpense,_tmpIsPinned,_tmpCustomOrder,_tmpFinancialTransactionsJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Checklist counterpart of searchNotes, matching title or description and watching only
   * checklist_items.
   */
  public override fun searchChecklistItems(query: String): Flow<List<ChecklistItem>> {
    // Same pattern rules as searchNotes: an empty query matches every row with a non-null title or
    // description, and the sort is pinned first, then customOrder, then id descending.
    val _sql: String =
        "SELECT * FROM checklist_items WHERE title LIKE '%' || ? || '%' OR description LIKE '%' || ? || '%' ORDER BY isPinned DESC, customOrder ASC, id DESC"
    // Watches checklist_items alone, since that is the only table this query reads.
    return createFlow(__db, false, arrayOf("checklist_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _columnIndexOfAlarmTime: Int = getColumnIndexOrThrow(_stmt, "alarmTime")
        val _columnIndexOfAlarmDateStr: Int = getColumnIndexOrThrow(_stmt, "alarmDateStr")
        val _columnIndexOfAlarmTimeStr: Int = getColumnIndexOrThrow(_stmt, "alarmTimeStr")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfCustomOrder: Int = getColumnIndexOrThrow(_stmt, "customOrder")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfRingtoneUri: Int = getColumnIndexOrThrow(_stmt, "ringtoneUri")
        val _columnIndexOfAttachedFileUri: Int = getColumnIndexOrThrow(_stmt, "attachedFileUri")
        val _columnIndexOfAttachedFileName: Int = getColumnIndexOrThrow(_stmt, "attachedFileName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _result: MutableList<ChecklistItem> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChecklistItem
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          // isCompleted uses the same nonzero-is-true rule as isPinned; the two take separate
          // temporaries, _tmp and _tmp_1, because each val in the loop body needs its own name.
          val _tmpIsCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp != 0
          // The alarm fields are optional: a NULL alarmTime yields null, otherwise the stored Long
          // is used unchanged, so a stored 0 stays 0 rather than turning into null.
          val _tmpAlarmTime: Long?
          if (_stmt.isNull(_columnIndexOfAlarmTime)) {
            _tmpAlarmTime = null
          } else {
            _tmpAlarmTime = _stmt.getLong(_columnIndexOfAlarmTime)
          }
          val _tmpAlarmDateStr: String?
          if (_stmt.isNull(_columnIndexOfAlarmDateStr)) {
            _tmpAlarmDateStr = null
          } else {
            _tmpAlarmDateStr = _stmt.getText(_columnIndexOfAlarmDateStr)
          }
          val _tmpAlarmTimeStr: String?
          if (_stmt.isNull(_columnIndexOfAlarmTimeStr)) {
            _tmpAlarmTimeStr = null
          } else {
            _tmpAlarmTimeStr = _stmt.getText(_columnIndexOfAlarmTimeStr)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpIsPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_1 != 0
          val _tmpCustomOrder: Int
          _tmpCustomOrder = _stmt.getLong(_columnIndexOfCustomOrder).toInt()
          // description is non-nullable in ChecklistItem and is read with no isNull test, unlike
          // the optional fields around it.
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpRingtoneUri: String?
          if (_stmt.isNull(_columnIndexOfRingtoneUri)) {
            _tmpRingtoneUri = null
          } else {
            _tmpRingtoneUri = _stmt.getText(_columnIndexOfRingtoneUri)
          }
          val _tmpAttachedFileUri: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileUri)) {
            _tmpAttachedFileUri = null
          } else {
            _tmpAttachedFileUri = _stmt.getText(_columnIndexOfAttachedFileUri)
          }
          val _tmpAttachedFileName: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileName)) {
            _tmpAttachedFileName = null
          } else {
            _tmpAttachedFileName = _stmt.getText(_columnIndexOfAttachedFileName)
          }
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          // Fourteen positional arguments in ChecklistItem's constructor order; the same order
          // appears in getAllChecklistItems and getChecklistItemById, and the three must change
          // together.
          _item =
              ChecklistItem(_tmpId,_tmpTitle,_tmpIsCompleted,_tmpAlarmTime,_tmpAlarmDateStr,_tmpAlarmTimeStr,_tmpTimestamp,_tmpIsPinned,_tmpCustomOrder,_tmpDescription,_tmpRingtoneUri,_tmpAttachedFileUri,_tmpAttachedFileName,_tmpCategory)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * ChelehItem counterpart of searchNotes, searching title and description of cheleh_items with
   * the shared sort.
   */
  public override fun searchChelehItems(query: String): Flow<List<ChelehItem>> {
    val _sql: String =
        "SELECT * FROM cheleh_items WHERE title LIKE '%' || ? || '%' OR description LIKE '%' || ? || '%' ORDER BY isPinned DESC, customOrder ASC, id DESC"
    // Watches cheleh_items only, so writes to the other tables never re-run this search.
    return createFlow(__db, false, arrayOf("cheleh_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTotalDays: Int = getColumnIndexOrThrow(_stmt, "totalDays")
        val _columnIndexOfCompletedDays: Int = getColumnIndexOrThrow(_stmt, "completedDays")
        val _columnIndexOfCreationTimestamp: Int = getColumnIndexOrThrow(_stmt, "creationTimestamp")
        val _columnIndexOfLastCompletedDate: Int = getColumnIndexOrThrow(_stmt, "lastCompletedDate")
        val _columnIndexOfDailyReminderHour: Int = getColumnIndexOrThrow(_stmt, "dailyReminderHour")
        val _columnIndexOfDailyReminderMinute: Int =
            getColumnIndexOrThrow(_stmt, "dailyReminderMinute")
        val _columnIndexOfReminderWithSound: Int = getColumnIndexOrThrow(_stmt, "reminderWithSound")
        val _columnIndexOfIsReminderEnabled: Int = getColumnIndexOrThrow(_stmt, "isReminderEnabled")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfCustomOrder: Int = getColumnIndexOrThrow(_stmt, "customOrder")
        val _columnIndexOfRingtoneUri: Int = getColumnIndexOrThrow(_stmt, "ringtoneUri")
        val _columnIndexOfAttachedFileUri: Int = getColumnIndexOrThrow(_stmt, "attachedFileUri")
        val _columnIndexOfAttachedFileName: Int = getColumnIndexOrThrow(_stmt, "attachedFileName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _result: MutableList<ChelehItem> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChelehItem
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          // totalDays and completedDays are stored as integers and narrowed to Int; nothing in
          // this reader relates the two, so any rule between them rests with the code that writes
          // them.
          val _tmpTotalDays: Int
          _tmpTotalDays = _stmt.getLong(_columnIndexOfTotalDays).toInt()
          val _tmpCompletedDays: Int
          _tmpCompletedDays = _stmt.getLong(_columnIndexOfCompletedDays).toInt()
          val _tmpCreationTimestamp: Long
          _tmpCreationTimestamp = _stmt.getLong(_columnIndexOfCreationTimestamp)
          val _tmpLastCompletedDate: String?
          if (_stmt.isNull(_columnIndexOfLastCompletedDate)) {
            _tmpLastCompletedDate = null
          } else {
            _tmpLastCompletedDate = _stmt.getText(_columnIndexOfLastCompletedDate)
          }
          // Reminder hour and minute are nullable Ints: NULL gives null, otherwise the Long is
          // narrowed, so a stored 0 stays 0 and is distinct from an unset null.
          val _tmpDailyReminderHour: Int?
          if (_stmt.isNull(_columnIndexOfDailyReminderHour)) {
            _tmpDailyReminderHour = null
          } else {
            _tmpDailyReminderHour = _stmt.getLong(_columnIndexOfDailyReminderHour).toInt()
          }
          val _tmpDailyReminderMinute: Int?
          if (_stmt.isNull(_columnIndexOfDailyReminderMinute)) {
            _tmpDailyReminderMinute = null
          } else {
            _tmpDailyReminderMinute = _stmt.getLong(_columnIndexOfDailyReminderMinute).toInt()
          }
          // Three flags here share one rule, nonzero means true, and each takes its own temporary
          // (_tmp, _tmp_1, _tmp_2) since every val in the loop body needs a distinct name.
          val _tmpReminderWithSound: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfReminderWithSound).toInt()
          _tmpReminderWithSound = _tmp != 0
          val _tmpIsReminderEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsReminderEnabled).toInt()
          _tmpIsReminderEnabled = _tmp_1 != 0
          val _tmpIsPinned: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_2 != 0
          val _tmpCustomOrder: Int
          _tmpCustomOrder = _stmt.getLong(_columnIndexOfCustomOrder).toInt()
          val _tmpRingtoneUri: String?
          if (_stmt.isNull(_columnIndexOfRingtoneUri)) {
            _tmpRingtoneUri = null
          } else {
            _tmpRingtoneUri = _stmt.getText(_columnIndexOfRingtoneUri)
          }
          val _tmpAttachedFileUri: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileUri)) {
            _tmpAttachedFileUri = null
          } else {
            _tmpAttachedFileUri = _stmt.getText(_columnIndexOfAttachedFileUri)
          }
          val _tmpAttachedFileName: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileName)) {
            _tmpAttachedFileName = null
          } else {
            _tmpAttachedFileName = _stmt.getText(_columnIndexOfAttachedFileName)
          }
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          // Seventeen positional arguments in ChelehItem's constructor order, repeated in
          // getAllChelehItems and getChelehItemById, which must stay in step with this one.
          _item =
              ChelehItem(_tmpId,_tmpTitle,_tmpDescription,_tmpTotalDays,_tmpCompletedDays,_tmpCreationTimestamp,_tmpLastCompletedDate,_tmpDailyReminderHour,_tmpDailyReminderMinute,_tmpReminderWithSound,_tmpIsReminderEnabled,_tmpIsPinned,_tmpCustomOrder,_tmpRingtoneUri,_tmpAttachedFileUri,_tmpAttachedFileName,_tmpCategory)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reminder search across three columns, fullName, description and type; a reminder matches when
   * any one of them contains the query.
   */
  public override fun searchReminders(query: String): Flow<List<Reminder>> {
    // Three placeholders, so the query is bound three times, in the order fullName, description,
    // type. Unlike getAllReminders, this sort has no jalaliDate key, so rows with equal pin state
    // and customOrder fall straight to id descending.
    val _sql: String =
        "SELECT * FROM reminders WHERE fullName LIKE '%' || ? || '%' OR description LIKE '%' || ? || '%' OR type LIKE '%' || ? || '%' ORDER BY isPinned DESC, customOrder ASC, id DESC"
    // Watches reminders only, re-running the three-way search after each write to that table.
    return createFlow(__db, false, arrayOf("reminders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        // The third binding; without it the type condition would compare against NULL and never
        // match.
        _argIndex = 3
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "fullName")
        val _columnIndexOfJalaliDate: Int = getColumnIndexOrThrow(_stmt, "jalaliDate")
        val _columnIndexOfIsWithSound: Int = getColumnIndexOrThrow(_stmt, "isWithSound")
        val _columnIndexOfRingtone: Int = getColumnIndexOrThrow(_stmt, "ringtone")
        val _columnIndexOfNotifyOffset: Int = getColumnIndexOrThrow(_stmt, "notifyOffset")
        val _columnIndexOfRepeatType: Int = getColumnIndexOrThrow(_stmt, "repeatType")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfSmsText: Int = getColumnIndexOrThrow(_stmt, "smsText")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfCustomOrder: Int = getColumnIndexOrThrow(_stmt, "customOrder")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfAttachedFileUri: Int = getColumnIndexOrThrow(_stmt, "attachedFileUri")
        val _columnIndexOfAttachedFileName: Int = getColumnIndexOrThrow(_stmt, "attachedFileName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _result: MutableList<Reminder> = mutableListOf()
        while (_stmt.step()) {
          val _item: Reminder
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpFullName: String
          _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          val _tmpJalaliDate: String
          _tmpJalaliDate = _stmt.getText(_columnIndexOfJalaliDate)
          val _tmpIsWithSound: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsWithSound).toInt()
          _tmpIsWithSound = _tmp != 0
          // ringtone, notifyOffset and repeatType are read as plain non-null text; whatever their
          // contents mean is left to callers.
          val _tmpRingtone: String
          _tmpRingtone = _stmt.getText(_columnIndexOfRingtone)
          val _tmpNotifyOffset: String
          _tmpNotifyOffset = _stmt.getText(_columnIndexOfNotifyOffset)
          val _tmpRepeatType: String
          _tmpRepeatType = _stmt.getText(_columnIndexOfRepeatType)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpSmsText: String
          _tmpSmsText = _stmt.getText(_columnIndexOfSmsText)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpCustomOrder: Int
          _tmpCustomOrder = _stmt.getLong(_columnIndexOfCustomOrder).toInt()
          val _tmpIsPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_1 != 0
          val _tmpAttachedFileUri: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileUri)) {
            _tmpAttachedFileUri = null
          } else {
            _tmpAttachedFileUri = _stmt.getText(_columnIndexOfAttachedFileUri)
          }
          val _tmpAttachedFileName: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileName)) {
            _tmpAttachedFileName = null
          } else {
            _tmpAttachedFileName = _stmt.getText(_columnIndexOfAttachedFileName)
          }
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          // Seventeen positional arguments; Reminder takes customOrder before isPinned, the
          // reverse of the other three entities, and the column reads above follow that same
          // order, so keep it when editing.
          _item =
              Reminder(_tmpId,_tmpType,_tmpFullName,_tmpJalaliDate,_tmpIsWithSound,_tmpRingtone,_tmpNotifyOffset,_tmpRepeatType,_tmpDescription,_tmpSmsText,_tmpColorHex,_tmpTimestamp,_tmpCustomOrder,_tmpIsPinned,_tmpAttachedFileUri,_tmpAttachedFileName,_tmpCategory)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot lookup by id, run read-only (isReadOnly true) outside a transaction; returns null
   * when no row has that id.
   */
  public override suspend fun getNoteById(id: Long): Note? {
    // LIMIT 1 lets SQLite stop after the first match; the code below steps only once, so at most
    // one row is read either way.
    val _sql: String = "SELECT * FROM notes WHERE id = ? LIMIT 1"
    // Unlike the Flow readers, this runs once per call and does not react to later changes in
    // notes.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id is bound as a 64-bit integer; a negative or unused id matches nothing and leads
        // to the null branch.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfJalaliDate: Int = getColumnIndexOrThrow(_stmt, "jalaliDate")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfMood: Int = getColumnIndexOrThrow(_stmt, "mood")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfCustomEmoji: Int = getColumnIndexOrThrow(_stmt, "customEmoji")
        val _columnIndexOfCustomMoodDetails: Int = getColumnIndexOrThrow(_stmt, "customMoodDetails")
        val _columnIndexOfMoodValue: Int = getColumnIndexOrThrow(_stmt, "moodValue")
        val _columnIndexOfIncome: Int = getColumnIndexOrThrow(_stmt, "income")
        val _columnIndexOfExpense: Int = getColumnIndexOrThrow(_stmt, "expense")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfCustomOrder: Int = getColumnIndexOrThrow(_stmt, "customOrder")
        val _columnIndexOfFinancialTransactionsJson: Int = getColumnIndexOrThrow(_stmt,
            "financialTransactionsJson")
        // Declared without a value; Kotlin requires both branches below to assign it, so the found
        // and not-found cases each set it exactly once.
        val _result: Note?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpJalaliDate: String
          _tmpJalaliDate = _stmt.getText(_columnIndexOfJalaliDate)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpMood: String
          _tmpMood = _stmt.getText(_columnIndexOfMood)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpCustomEmoji: String?
          if (_stmt.isNull(_columnIndexOfCustomEmoji)) {
            _tmpCustomEmoji = null
          } else {
            _tmpCustomEmoji = _stmt.getText(_columnIndexOfCustomEmoji)
          }
          val _tmpCustomMoodDetails: String?
          if (_stmt.isNull(_columnIndexOfCustomMoodDetails)) {
            _tmpCustomMoodDetails = null
          } else {
            _tmpCustomMoodDetails = _stmt.getText(_columnIndexOfCustomMoodDetails)
          }
          val _tmpMoodValue: Int
          _tmpMoodValue = _stmt.getLong(_columnIndexOfMoodValue).toInt()
          val _tmpIncome: Double
          _tmpIncome = _stmt.getDouble(_columnIndexOfIncome)
          val _tmpExpense: Double
          _tmpExpense = _stmt.getDouble(_columnIndexOfExpense)
          val _tmpIsPinned: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp != 0
          val _tmpCustomOrder: Int
          _tmpCustomOrder = _stmt.getLong(_columnIndexOfCustomOrder).toInt()
          val _tmpFinancialTransactionsJson: String
          _tmpFinancialTransactionsJson = _stmt.getText(_columnIndexOfFinancialTransactionsJson)
          _result =
              Note(_tmpId,_tmpJalaliDate,_tmpTitle,_tmpContent,_tmpCategory,_tmpColorHex,_tmpMood,_tmpTimestamp,_tmpCustomEmoji,_tmpCustomMoodDetails,_tmpMoodValue,_tmpIncome,_tmpExpense,_tmpIsPinned,_tmpCustomOrder,_tmpFinancialTransactionsJson)
        } else {
          // No row for the id: the method returns null rather than throwing, so callers must
          // handle a missing note.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Live list of all checklist items in the shared pinned, customOrder, id-descending order;
   * re-emits on any write to checklist_items.
   */
  public override fun getAllChecklistItems(): Flow<List<ChecklistItem>> {
    val _sql: String =
        "SELECT * FROM checklist_items ORDER BY isPinned DESC, customOrder ASC, id DESC"
    // The per-row mapping below is the same as in searchChecklistItems; only the WHERE clause and
    // bindings differ.
    return createFlow(__db, false, arrayOf("checklist_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _columnIndexOfAlarmTime: Int = getColumnIndexOrThrow(_stmt, "alarmTime")
        val _columnIndexOfAlarmDateStr: Int = getColumnIndexOrThrow(_stmt, "alarmDateStr")
        val _columnIndexOfAlarmTimeStr: Int = getColumnIndexOrThrow(_stmt, "alarmTimeStr")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfCustomOrder: Int = getColumnIndexOrThrow(_stmt, "customOrder")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfRingtoneUri: Int = getColumnIndexOrThrow(_stmt, "ringtoneUri")
        val _columnIndexOfAttachedFileUri: Int = getColumnIndexOrThrow(_stmt, "attachedFileUri")
        val _columnIndexOfAttachedFileName: Int = getColumnIndexOrThrow(_stmt, "attachedFileName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _result: MutableList<ChecklistItem> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChecklistItem
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpIsCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp != 0
          // alarmTime keeps the nullable-Long rule: NULL becomes null, any stored number,
          // including 0, is kept as is.
          val _tmpAlarmTime: Long?
          if (_stmt.isNull(_columnIndexOfAlarmTime)) {
            _tmpAlarmTime = null
          } else {
            _tmpAlarmTime = _stmt.getLong(_columnIndexOfAlarmTime)
          }
          val _tmpAlarmDateStr: String?
          if (_stmt.isNull(_columnIndexOfAlarmDateStr)) {
            _tmpAlarmDateStr = null
          } else {
            _tmpAlarmDateStr = _stmt.getText(_columnIndexOfAlarmDateStr)
          }
          val _tmpAlarmTimeStr: String?
          if (_stmt.isNull(_columnIndexOfAlarmTimeStr)) {
            _tmpAlarmTimeStr = null
          } else {
            _tmpAlarmTimeStr = _stmt.getText(_columnIndexOfAlarmTimeStr)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpIsPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_1 != 0
          val _tmpCustomOrder: Int
          _tmpCustomOrder = _stmt.getLong(_columnIndexOfCustomOrder).toInt()
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpRingtoneUri: String?
          if (_stmt.isNull(_columnIndexOfRingtoneUri)) {
            _tmpRingtoneUri = null
          } else {
            _tmpRingtoneUri = _stmt.getText(_columnIndexOfRingtoneUri)
          }
          val _tmpAttachedFileUri: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileUri)) {
            _tmpAttachedFileUri = null
          } else {
            _tmpAttachedFileUri = _stmt.getText(_columnIndexOfAttachedFileUri)
          }
          val _tmpAttachedFileName: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileName)) {
            _tmpAttachedFileName = null
          } else {
            _tmpAttachedFileName = _stmt.getText(_columnIndexOfAttachedFileName)
          }
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          _item =
              ChecklistItem(_tmpId,_tmpTitle,_tmpIsCompleted,_tmpAlarmTime,_tmpAlarmDateStr,_tmpAlarmTimeStr,_tmpTimestamp,_tmpIsPinned,_tmpCustomOrder,_tmpDescription,_tmpRingtoneUri,_tmpAttachedFileUri,_tmpAttachedFileName,_tmpCategory)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending single-row read of a checklist item by id; read-only, outside a transaction, and
   * null when no row has that id.
   */
  public override suspend fun getChecklistItemById(id: Long): ChecklistItem? {
    val _sql: String = "SELECT * FROM checklist_items WHERE id = ? LIMIT 1"
    // isReadOnly true and inTransaction false, the same pairing as the other by-id lookups.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "isCompleted")
        val _columnIndexOfAlarmTime: Int = getColumnIndexOrThrow(_stmt, "alarmTime")
        val _columnIndexOfAlarmDateStr: Int = getColumnIndexOrThrow(_stmt, "alarmDateStr")
        val _columnIndexOfAlarmTimeStr: Int = getColumnIndexOrThrow(_stmt, "alarmTimeStr")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfCustomOrder: Int = getColumnIndexOrThrow(_stmt, "customOrder")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfRingtoneUri: Int = getColumnIndexOrThrow(_stmt, "ringtoneUri")
        val _columnIndexOfAttachedFileUri: Int = getColumnIndexOrThrow(_stmt, "attachedFileUri")
        val _columnIndexOfAttachedFileName: Int = getColumnIndexOrThrow(_stmt, "attachedFileName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        // Same found-or-null pattern as getNoteById.
        val _result: ChecklistItem?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpIsCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
          _tmpIsCompleted = _tmp != 0
          val _tmpAlarmTime: Long?
          if (_stmt.isNull(_columnIndexOfAlarmTime)) {
            _tmpAlarmTime = null
          } else {
            _tmpAlarmTime = _stmt.getLong(_columnIndexOfAlarmTime)
          }
          val _tmpAlarmDateStr: String?
          if (_stmt.isNull(_columnIndexOfAlarmDateStr)) {
            _tmpAlarmDateStr = null
          } else {
            _tmpAlarmDateStr = _stmt.getText(_columnIndexOfAlarmDateStr)
          }
          val _tmpAlarmTimeStr: String?
          if (_stmt.isNull(_columnIndexOfAlarmTimeStr)) {
            _tmpAlarmTimeStr = null
          } else {
            _tmpAlarmTimeStr = _stmt.getText(_columnIndexOfAlarmTimeStr)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpIsPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_1 != 0
          val _tmpCustomOrder: Int
          _tmpCustomOrder = _stmt.getLong(_columnIndexOfCustomOrder).toInt()
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpRingtoneUri: String?
          if (_stmt.isNull(_columnIndexOfRingtoneUri)) {
            _tmpRingtoneUri = null
          } else {
            _tmpRingtoneUri = _stmt.getText(_columnIndexOfRingtoneUri)
          }
          val _tmpAttachedFileUri: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileUri)) {
            _tmpAttachedFileUri = null
          } else {
            _tmpAttachedFileUri = _stmt.getText(_columnIndexOfAttachedFileUri)
          }
          val _tmpAttachedFileName: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileName)) {
            _tmpAttachedFileName = null
          } else {
            _tmpAttachedFileName = _stmt.getText(_columnIndexOfAttachedFileName)
          }
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          _result =
              ChecklistItem(_tmpId,_tmpTitle,_tmpIsCompleted,_tmpAlarmTime,_tmpAlarmDateStr,_tmpAlarmTimeStr,_tmpTimestamp,_tmpIsPinned,_tmpCustomOrder,_tmpDescription,_tmpRingtoneUri,_tmpAttachedFileUri,_tmpAttachedFileName,_tmpCategory)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Live list of all cheleh items in the shared sort; the per-row mapping matches
   * searchChelehItems.
   */
  public override fun getAllChelehItems(): Flow<List<ChelehItem>> {
    val _sql: String =
        "SELECT * FROM cheleh_items ORDER BY isPinned DESC, customOrder ASC, id DESC"
    // Watches cheleh_items only.
    return createFlow(__db, false, arrayOf("cheleh_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTotalDays: Int = getColumnIndexOrThrow(_stmt, "totalDays")
        val _columnIndexOfCompletedDays: Int = getColumnIndexOrThrow(_stmt, "completedDays")
        val _columnIndexOfCreationTimestamp: Int = getColumnIndexOrThrow(_stmt, "creationTimestamp")
        val _columnIndexOfLastCompletedDate: Int = getColumnIndexOrThrow(_stmt, "lastCompletedDate")
        val _columnIndexOfDailyReminderHour: Int = getColumnIndexOrThrow(_stmt, "dailyReminderHour")
        val _columnIndexOfDailyReminderMinute: Int =
            getColumnIndexOrThrow(_stmt, "dailyReminderMinute")
        val _columnIndexOfReminderWithSound: Int = getColumnIndexOrThrow(_stmt, "reminderWithSound")
        val _columnIndexOfIsReminderEnabled: Int = getColumnIndexOrThrow(_stmt, "isReminderEnabled")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfCustomOrder: Int = getColumnIndexOrThrow(_stmt, "customOrder")
        val _columnIndexOfRingtoneUri: Int = getColumnIndexOrThrow(_stmt, "ringtoneUri")
        val _columnIndexOfAttachedFileUri: Int = getColumnIndexOrThrow(_stmt, "attachedFileUri")
        val _columnIndexOfAttachedFileName: Int = getColumnIndexOrThrow(_stmt, "attachedFileName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _result: MutableList<ChelehItem> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChelehItem
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpTotalDays: Int
          _tmpTotalDays = _stmt.getLong(_columnIndexOfTotalDays).toInt()
          val _tmpCompletedDays: Int
          _tmpCompletedDays = _stmt.getLong(_columnIndexOfCompletedDays).toInt()
          val _tmpCreationTimestamp: Long
          _tmpCreationTimestamp = _stmt.getLong(_columnIndexOfCreationTimestamp)
          val _tmpLastCompletedDate: String?
          if (_stmt.isNull(_columnIndexOfLastCompletedDate)) {
            _tmpLastCompletedDate = null
          } else {
            _tmpLastCompletedDate = _stmt.getText(_columnIndexOfLastCompletedDate)
          }
          val _tmpDailyReminderHour: Int?
          if (_stmt.isNull(_columnIndexOfDailyReminderHour)) {
            _tmpDailyReminderHour = null
          } else {
            _tmpDailyReminderHour = _stmt.getLong(_columnIndexOfDailyReminderHour).toInt()
          }
          val _tmpDailyReminderMinute: Int?
          if (_stmt.isNull(_columnIndexOfDailyReminderMinute)) {
            _tmpDailyReminderMinute = null
          } else {
            _tmpDailyReminderMinute = _stmt.getLong(_columnIndexOfDailyReminderMinute).toInt()
          }
          val _tmpReminderWithSound: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfReminderWithSound).toInt()
          _tmpReminderWithSound = _tmp != 0
          val _tmpIsReminderEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsReminderEnabled).toInt()
          _tmpIsReminderEnabled = _tmp_1 != 0
          val _tmpIsPinned: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_2 != 0
          val _tmpCustomOrder: Int
          _tmpCustomOrder = _stmt.getLong(_columnIndexOfCustomOrder).toInt()
          val _tmpRingtoneUri: String?
          if (_stmt.isNull(_columnIndexOfRingtoneUri)) {
            _tmpRingtoneUri = null
          } else {
            _tmpRingtoneUri = _stmt.getText(_columnIndexOfRingtoneUri)
          }
          val _tmpAttachedFileUri: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileUri)) {
            _tmpAttachedFileUri = null
          } else {
            _tmpAttachedFileUri = _stmt.getText(_columnIndexOfAttachedFileUri)
          }
          val _tmpAttachedFileName: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileName)) {
            _tmpAttachedFileName = null
          } else {
            _tmpAttachedFileName = _stmt.getText(_columnIndexOfAttachedFileName)
          }
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          _item =
              ChelehItem(_tmpId,_tmpTitle,_tmpDescription,_tmpTotalDays,_tmpCompletedDays,_tmpCreationTimestamp,_tmpLastCompletedDate,_tmpDailyReminderHour,_tmpDailyReminderMinute,_tmpReminderWithSound,_tmpIsReminderEnabled,_tmpIsPinned,_tmpCustomOrder,_tmpRingtoneUri,_tmpAttachedFileUri,_tmpAttachedFileName,_tmpCategory)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Single cheleh item by id, or null when absent; the mapping matches getAllChelehItems.
   */
  public override suspend fun getChelehItemById(id: Long): ChelehItem? {
    val _sql: String = "SELECT * FROM cheleh_items WHERE id = ? LIMIT 1"
    // Runs once, read-only and outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTotalDays: Int = getColumnIndexOrThrow(_stmt, "totalDays")
        val _columnIndexOfCompletedDays: Int = getColumnIndexOrThrow(_stmt, "completedDays")
        val _columnIndexOfCreationTimestamp: Int = getColumnIndexOrThrow(_stmt, "creationTimestamp")
        val _columnIndexOfLastCompletedDate: Int = getColumnIndexOrThrow(_stmt, "lastCompletedDate")
        val _columnIndexOfDailyReminderHour: Int = getColumnIndexOrThrow(_stmt, "dailyReminderHour")
        val _columnIndexOfDailyReminderMinute: Int =
            getColumnIndexOrThrow(_stmt, "dailyReminderMinute")
        val _columnIndexOfReminderWithSound: Int = getColumnIndexOrThrow(_stmt, "reminderWithSound")
        val _columnIndexOfIsReminderEnabled: Int = getColumnIndexOrThrow(_stmt, "isReminderEnabled")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfCustomOrder: Int = getColumnIndexOrThrow(_stmt, "customOrder")
        val _columnIndexOfRingtoneUri: Int = getColumnIndexOrThrow(_stmt, "ringtoneUri")
        val _columnIndexOfAttachedFileUri: Int = getColumnIndexOrThrow(_stmt, "attachedFileUri")
        val _columnIndexOfAttachedFileName: Int = getColumnIndexOrThrow(_stmt, "attachedFileName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _result: ChelehItem?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpTotalDays: Int
          _tmpTotalDays = _stmt.getLong(_columnIndexOfTotalDays).toInt()
          val _tmpCompletedDays: Int
          _tmpCompletedDays = _stmt.getLong(_columnIndexOfCompletedDays).toInt()
          val _tmpCreationTimestamp: Long
          _tmpCreationTimestamp = _stmt.getLong(_columnIndexOfCreationTimestamp)
          val _tmpLastCompletedDate: String?
          if (_stmt.isNull(_columnIndexOfLastCompletedDate)) {
            _tmpLastCompletedDate = null
          } else {
            _tmpLastCompletedDate = _stmt.getText(_columnIndexOfLastCompletedDate)
          }
          val _tmpDailyReminderHour: Int?
          if (_stmt.isNull(_columnIndexOfDailyReminderHour)) {
            _tmpDailyReminderHour = null
          } else {
            _tmpDailyReminderHour = _stmt.getLong(_columnIndexOfDailyReminderHour).toInt()
          }
          val _tmpDailyReminderMinute: Int?
          if (_stmt.isNull(_columnIndexOfDailyReminderMinute)) {
            _tmpDailyReminderMinute = null
          } else {
            _tmpDailyReminderMinute = _stmt.getLong(_columnIndexOfDailyReminderMinute).toInt()
          }
          val _tmpReminderWithSound: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfReminderWithSound).toInt()
          _tmpReminderWithSound = _tmp != 0
          val _tmpIsReminderEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsReminderEnabled).toInt()
          _tmpIsReminderEnabled = _tmp_1 != 0
          val _tmpIsPinned: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_2 != 0
          val _tmpCustomOrder: Int
          _tmpCustomOrder = _stmt.getLong(_columnIndexOfCustomOrder).toInt()
          val _tmpRingtoneUri: String?
          if (_stmt.isNull(_columnIndexOfRingtoneUri)) {
            _tmpRingtoneUri = null
          } else {
            _tmpRingtoneUri = _stmt.getText(_columnIndexOfRingtoneUri)
          }
          val _tmpAttachedFileUri: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileUri)) {
            _tmpAttachedFileUri = null
          } else {
            _tmpAttachedFileUri = _stmt.getText(_columnIndexOfAttachedFileUri)
          }
          val _tmpAttachedFileName: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileName)) {
            _tmpAttachedFileName = null
          } else {
            _tmpAttachedFileName = _stmt.getText(_columnIndexOfAttachedFileName)
          }
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          _result =
              ChelehItem(_tmpId,_tmpTitle,_tmpDescription,_tmpTotalDays,_tmpCompletedDays,_tmpCreationTimestamp,_tmpLastCompletedDate,_tmpDailyReminderHour,_tmpDailyReminderMinute,_tmpReminderWithSound,_tmpIsReminderEnabled,_tmpIsPinned,_tmpCustomOrder,_tmpRingtoneUri,_tmpAttachedFileUri,_tmpAttachedFileName,_tmpCategory)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Live list of all reminders, re-emitted after each write to reminders.
   */
  public override fun getAllReminders(): Flow<List<Reminder>> {
    // Reminders add jalaliDate ASC between customOrder and id, compared as text. Example: unpinned
    // rows (id 5, order 0, date "A") and (id 6, order 0, date "B") come out 5 then 6, whereas the
    // id rule alone would give 6 then 5.
    val _sql: String =
        "SELECT * FROM reminders ORDER BY isPinned DESC, customOrder ASC, jalaliDate ASC, id DESC"
    // Watches reminders only.
    return createFlow(__db, false, arrayOf("reminders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "fullName")
        val _columnIndexOfJalaliDate: Int = getColumnIndexOrThrow(_stmt, "jalaliDate")
        val _columnIndexOfIsWithSound: Int = getColumnIndexOrThrow(_stmt, "isWithSound")
        val _columnIndexOfRingtone: Int = getColumnIndexOrThrow(_stmt, "ringtone")
        val _columnIndexOfNotifyOffset: Int = getColumnIndexOrThrow(_stmt, "notifyOffset")
        val _columnIndexOfRepeatType: Int = getColumnIndexOrThrow(_stmt, "repeatType")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfSmsText: Int = getColumnIndexOrThrow(_stmt, "smsText")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfCustomOrder: Int = getColumnIndexOrThrow(_stmt, "customOrder")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfAttachedFileUri: Int = getColumnIndexOrThrow(_stmt, "attachedFileUri")
        val _columnIndexOfAttachedFileName: Int = getColumnIndexOrThrow(_stmt, "attachedFileName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _result: MutableList<Reminder> = mutableListOf()
        while (_stmt.step()) {
          val _item: Reminder
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpFullName: String
          _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          val _tmpJalaliDate: String
          _tmpJalaliDate = _stmt.getText(_columnIndexOfJalaliDate)
          val _tmpIsWithSound: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsWithSound).toInt()
          _tmpIsWithSound = _tmp != 0
          val _tmpRingtone: String
          _tmpRingtone = _stmt.getText(_columnIndexOfRingtone)
          val _tmpNotifyOffset: String
          _tmpNotifyOffset = _stmt.getText(_columnIndexOfNotifyOffset)
          val _tmpRepeatType: String
          _tmpRepeatType = _stmt.getText(_columnIndexOfRepeatType)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpSmsText: String
          _tmpSmsText = _stmt.getText(_columnIndexOfSmsText)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpCustomOrder: Int
          _tmpCustomOrder = _stmt.getLong(_columnIndexOfCustomOrder).toInt()
          val _tmpIsPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_1 != 0
          val _tmpAttachedFileUri: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileUri)) {
            _tmpAttachedFileUri = null
          } else {
            _tmpAttachedFileUri = _stmt.getText(_columnIndexOfAttachedFileUri)
          }
          val _tmpAttachedFileName: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileName)) {
            _tmpAttachedFileName = null
          } else {
            _tmpAttachedFileName = _stmt.getText(_columnIndexOfAttachedFileName)
          }
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          _item =
              Reminder(_tmpId,_tmpType,_tmpFullName,_tmpJalaliDate,_tmpIsWithSound,_tmpRingtone,_tmpNotifyOffset,_tmpRepeatType,_tmpDescription,_tmpSmsText,_tmpColorHex,_tmpTimestamp,_tmpCustomOrder,_tmpIsPinned,_tmpAttachedFileUri,_tmpAttachedFileName,_tmpCategory)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Single reminder by id, or null when no row has that id; read-only and outside a transaction.
   */
  public override suspend fun getReminderById(id: Long): Reminder? {
    val _sql: String = "SELECT * FROM reminders WHERE id = ? LIMIT 1"
    // Same connection settings as the other by-id lookups.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "fullName")
        val _columnIndexOfJalaliDate: Int = getColumnIndexOrThrow(_stmt, "jalaliDate")
        val _columnIndexOfIsWithSound: Int = getColumnIndexOrThrow(_stmt, "isWithSound")
        val _columnIndexOfRingtone: Int = getColumnIndexOrThrow(_stmt, "ringtone")
        val _columnIndexOfNotifyOffset: Int = getColumnIndexOrThrow(_stmt, "notifyOffset")
        val _columnIndexOfRepeatType: Int = getColumnIndexOrThrow(_stmt, "repeatType")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfSmsText: Int = getColumnIndexOrThrow(_stmt, "smsText")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfCustomOrder: Int = getColumnIndexOrThrow(_stmt, "customOrder")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfAttachedFileUri: Int = getColumnIndexOrThrow(_stmt, "attachedFileUri")
        val _columnIndexOfAttachedFileName: Int = getColumnIndexOrThrow(_stmt, "attachedFileName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _result: Reminder?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpFullName: String
          _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          val _tmpJalaliDate: String
          _tmpJalaliDate = _stmt.getText(_columnIndexOfJalaliDate)
          val _tmpIsWithSound: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsWithSound).toInt()
          _tmpIsWithSound = _tmp != 0
          val _tmpRingtone: String
          _tmpRingtone = _stmt.getText(_columnIndexOfRingtone)
          val _tmpNotifyOffset: String
          _tmpNotifyOffset = _stmt.getText(_columnIndexOfNotifyOffset)
          val _tmpRepeatType: String
          _tmpRepeatType = _stmt.getText(_columnIndexOfRepeatType)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpSmsText: String
          _tmpSmsText = _stmt.getText(_columnIndexOfSmsText)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpCustomOrder: Int
          _tmpCustomOrder = _stmt.getLong(_columnIndexOfCustomOrder).toInt()
          val _tmpIsPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_1 != 0
          val _tmpAttachedFileUri: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileUri)) {
            _tmpAttachedFileUri = null
          } else {
            _tmpAttachedFileUri = _stmt.getText(_columnIndexOfAttachedFileUri)
          }
          val _tmpAttachedFileName: String?
          if (_stmt.isNull(_columnIndexOfAttachedFileName)) {
            _tmpAttachedFileName = null
          } else {
            _tmpAttachedFileName = _stmt.getText(_columnIndexOfAttachedFileName)
          }
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          _result =
              Reminder(_tmpId,_tmpType,_tmpFullName,_tmpJalaliDate,_tmpIsWithSound,_tmpRingtone,_tmpNotifyOffset,_tmpRepeatType,_tmpDescription,_tmpSmsText,_tmpColorHex,_tmpTimestamp,_tmpCustomOrder,_tmpIsPinned,_tmpAttachedFileUri,_tmpAttachedFileName,_tmpCategory)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds a note whose title and category both equal the given strings; this is an equality match,
   * not the LIKE substring match of searchNotes.
   */
  public override suspend fun getNoteByTitleAndCategory(title: String, category: String): Note? {
    // If several notes share a title and category, LIMIT 1 returns just one of them, and with no
    // ORDER BY which one is not defined.
    val _sql: String = "SELECT * FROM notes WHERE title = ? AND category = ? LIMIT 1"
    // Runs once per call and does not follow later changes, unlike the Flow readers.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // title goes to placeholder 1 and category to placeholder 2; swapping the two bindings
        // would look for a note whose title is the category.
        _stmt.bindText(_argIndex, title)
        _argIndex = 2
        _stmt.bindText(_argIndex, category)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfJalaliDate: Int = getColumnIndexOrThrow(_stmt, "jalaliDate")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfMood: Int = getColumnIndexOrThrow(_stmt, "mood")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfCustomEmoji: Int = getColumnIndexOrThrow(_stmt, "customEmoji")
        val _columnIndexOfCustomMoodDetails: Int = getColumnIndexOrThrow(_stmt, "customMoodDetails")
        val _columnIndexOfMoodValue: Int = getColumnIndexOrThrow(_stmt, "moodValue")
        val _columnIndexOfIncome: Int = getColumnIndexOrThrow(_stmt, "income")
        val _columnIndexOfExpense: Int = getColumnIndexOrThrow(_stmt, "expense")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfCustomOrder: Int = getColumnIndexOrThrow(_stmt, "customOrder")
        val _columnIndexOfFinancialTransactionsJson: Int = getColumnIndexOrThrow(_stmt,
            "financialTransactionsJson")
        val _result: Note?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpJalaliDate: String
          _tmpJalaliDate = _stmt.getText(_columnIndexOfJalaliDate)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpMood: String
          _tmpMood = _stmt.getText(_columnIndexOfMood)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpCustomEmoji: String?
          if (_stmt.isNull(_columnIndexOfCustomEmoji)) {
            _tmpCustomEmoji = null
          } else {
            _tmpCustomEmoji = _stmt.getText(_columnIndexOfCustomEmoji)
          }
          val _tmpCustomMoodDetails: String?
          if (_stmt.isNull(_columnIndexOfCustomMoodDetails)) {
            _tmpCustomMoodDetails = null
          } else {
            _tmpCustomMoodDetails = _stmt.getText(_columnIndexOfCustomMoodDetails)
          }
          val _tmpMoodValue: Int
          _tmpMoodValue = _stmt.getLong(_columnIndexOfMoodValue).toInt()
          val _tmpIncome: Double
          _tmpIncome = _stmt.getDouble(_columnIndexOfIncome)
          val _tmpExpense: Double
          _tmpExpense = _stmt.getDouble(_columnIndexOfExpense)
          val _tmpIsPinned: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp != 0
          val _tmpCustomOrder: Int
          _tmpCustomOrder = _stmt.getLong(_columnIndexOfCustomOrder).toInt()
          val _tmpFinancialTransactionsJson: String
          _tmpFinancialTransactionsJson = _stmt.getText(_columnIndexOfFinancialTransactionsJson)
          _result =
              Note(_tmpId,_tmpJalaliDate,_tmpTitle,_tmpContent,_tmpCategory,_tmpColorHex,_tmpMood,_tmpTimestamp,_tmpCustomEmoji,_tmpCustomMoodDetails,_tmpMoodValue,_tmpIncome,_tmpExpense,_tmpIsPinned,_tmpCustomOrder,_tmpFinancialTransactionsJson)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes by id with its own statement inside a write transaction; an id with no row deletes
   * nothing and raises no error.
   */
  public override suspend fun deleteNoteById(id: Long): Unit = performSuspending(__db, false, true)
      { _connection ->
    val _sql: String = "DELETE FROM notes WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      // For a DELETE, step runs the statement to completion; its Boolean result is not needed
      // because no rows come back.
      _stmt.step()
    } finally {
      // Closed in finally so the statement is released even if the delete throws.
      _stmt.close()
    }
  }

  /**
   * Checklist counterpart of deleteNoteById, acting on checklist_items.
   */
  public override suspend fun deleteChecklistItemById(id: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM checklist_items WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * ChelehItem counterpart of deleteNoteById, acting on cheleh_items.
   */
  public override suspend fun deleteChelehItemById(id: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM cheleh_items WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reminder counterpart of deleteNoteById, acting on reminders; as with the others, a missing id
   * is not an error.
   */
  public override suspend fun deleteReminderById(id: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM reminders WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list: every field read in this class uses the statement's own long, double
     * and text getters, with no type-converter class involved.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
