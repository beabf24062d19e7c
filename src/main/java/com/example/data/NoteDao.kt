/*
 * Declares the Room queries and writes for four tables: notes, checklist_items, cheleh_items and
 * reminders. List reads return Flow, which Room re-runs and emits again whenever the table
 * changes, while single-row reads and writes are suspend calls that run in a coroutine. Each table
 * follows the same pattern: list, search, fetch by id, insert with replace (which overwrites a row
 * that has the same primary key), update, delete by object and delete by id.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface NoteDao {
    /**
     * jalaliDate is compared as text, so newest-first holds only while dates are stored in a
     * fixed-width year-month-day form; id DESC puts the latest insert first among notes of the
     * same day.
     */
    @Query("SELECT * FROM notes ORDER BY jalaliDate DESC, id DESC")
    fun getAllNotes(): Flow<List<Note>>

    @Query("SELECT * FROM notes WHERE jalaliDate = :date ORDER BY id DESC")
    fun getNotesForDate(date: String): Flow<List<Note>>

    /**
     * Unlike the other searches, query goes into LIKE without wildcards, so the caller must add
     * them: "%tea%" matches anywhere, while "tea" matches only a field equal to it.
     */
    @Query("SELECT * FROM notes WHERE title LIKE :query OR content LIKE :query OR category LIKE :query ORDER BY jalaliDate DESC, id DESC")
    fun searchNotes(query: String): Flow<List<Note>>

    /**
     * DISTINCT returns each date once, however many notes share it.
     */
    @Query("SELECT DISTINCT jalaliDate FROM notes ORDER BY jalaliDate DESC")
    fun getDatesWithNotes(): Flow<List<String>>

    @Query("SELECT * FROM notes WHERE id = :id")
    suspend fun getNoteById(id: Long): Note?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNote(note: Note): Long

    /**
     * Matches the row by primary key; a note with no matching row changes nothing.
     */
    @Update
    suspend fun updateNote(note: Note)

    @Delete
    suspend fun deleteNote(note: Note)

    /**
     * Deletes by id alone, so callers need not load the note first.
     */
    @Query("DELETE FROM notes WHERE id = :id")
    suspend fun deleteNoteById(id: Long)

    // Checklist queries
    @Query("SELECT * FROM checklist_items ORDER BY id DESC")
    fun getAllChecklistItems(): Flow<List<ChecklistItem>>

    /**
     * The query is wrapped in wildcards, so it matches anywhere inside the title or description.
     */
    @Query("SELECT * FROM checklist_items WHERE title LIKE '%' || :query || '%' OR description LIKE '%' || :query || '%' ORDER BY isPinned DESC, customOrder ASC, id DESC")
    fun searchChecklistItems(query: String): Flow<List<ChecklistItem>>

    @Query("SELECT * FROM checklist_items WHERE id = :id")
    suspend fun getChecklistItemById(id: Long): ChecklistItem?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChecklistItem(item: ChecklistItem): Long

    @Update
    suspend fun updateChecklistItem(item: ChecklistItem)

    @Delete
    suspend fun deleteChecklistItem(item: ChecklistItem)

    @Query("DELETE FROM checklist_items WHERE id = :id")
    suspend fun deleteChecklistItemById(id: Long)

    // Cheleh queries
    @Query("SELECT * FROM cheleh_items ORDER BY id DESC")
    fun getAllChelehItems(): Flow<List<ChelehItem>>

    /**
     * The query is wrapped in wildcards, so it matches anywhere inside the title or description.
     */
    @Query("SELECT * FROM cheleh_items WHERE title LIKE '%' || :query || '%' OR description LIKE '%' || :query || '%' ORDER BY isPinned DESC, customOrder ASC, id DESC")
    fun searchChelehItems(query: String): Flow<List<ChelehItem>>

    @Query("SELECT * FROM cheleh_items WHERE id = :id")
    suspend fun getChelehItemById(id: Long): ChelehItem?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChelehItem(item: ChelehItem): Long

    @Update
    suspend fun updateChelehItem(item: ChelehItem)

    @Delete
    suspend fun deleteChelehItem(item: ChelehItem)

    @Query("DELETE FROM cheleh_items WHERE id = :id")
    suspend fun deleteChelehItemById(id: Long)

    // Reminder queries
    @Query("SELECT * FROM reminders ORDER BY isPinned DESC, customOrder ASC, jalaliDate ASC, id DESC")
    fun getAllReminders(): Flow<List<Reminder>>

    /**
     * Pinned first, then by custom order, as in the unfiltered reminder list.
     */
    @Query("SELECT * FROM reminders WHERE fullName LIKE '%' || :query || '%' OR description LIKE '%' || :query || '%' OR type LIKE '%' || :query || '%' ORDER BY isPinned DESC, customOrder ASC, id DESC")
    fun searchReminders(query: String): Flow<List<Reminder>>

    @Query("SELECT * FROM reminders WHERE id = :id")
    suspend fun getReminderById(id: Long): Reminder?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReminder(reminder: Reminder): Long

    @Update
    suspend fun updateReminder(reminder: Reminder)

    @Delete
    suspend fun deleteReminder(reminder: Reminder)

    @Query("DELETE FROM reminders WHERE id = :id")
    suspend fun deleteReminderById(id: Long)

    /**
     * Needs an exact match on both fields; when several notes share them, the one with the highest
     * id wins, and the result is null when none match.
     */
    @Query("SELECT * FROM notes WHERE title = :title AND category = :category ORDER BY id DESC LIMIT 1")
    suspend fun getNoteByTitleAndCategory(title: String, category: String): Note?
}
