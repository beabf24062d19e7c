/*
 * Wraps NoteDao so callers reach the notes, checklist, cheleh and reminder tables through one
 * object. Each method passes its arguments straight to the matching DAO call and returns its
 * result unchanged. The list flows are created once, when the repository is built, and are shared
 * by all readers, while per-date and search flows are made fresh on each call. Nothing is cached
 * here; the DAO and Room hold all state.
 */
package com.example.data

import kotlinx.coroutines.flow.Flow

class NoteRepository(private val noteDao: NoteDao) {
    /**
     * Built once from the DAO; Room runs the query each time a collector starts and again after
     * each change to the notes table.
     */
    val allNotes: Flow<List<Note>> = noteDao.getAllNotes()
    val datesWithNotes: Flow<List<String>> = noteDao.getDatesWithNotes()

    // Checklist, cheleh & reminder flows
    val allChecklistItems: Flow<List<ChecklistItem>> = noteDao.getAllChecklistItems()
    val allChelehItems: Flow<List<ChelehItem>> = noteDao.getAllChelehItems()
    val allReminders: Flow<List<Reminder>> = noteDao.getAllReminders()

    /**
     * Each call yields a separate Flow bound to that date string, which must equal the stored
     * jalaliDate exactly.
     */
    fun getNotesForDate(date: String): Flow<List<Note>> {
        return noteDao.getNotesForDate(date)
    }

    /**
     * query is passed on without wildcards, so the caller supplies them, as the DAO's notes search
     * expects.
     */
    fun searchNotes(query: String): Flow<List<Note>> {
        return noteDao.searchNotes(query)
    }

    fun searchChecklistItems(query: String): Flow<List<ChecklistItem>> {
        return noteDao.searchChecklistItems(query)
    }

    fun searchChelehItems(query: String): Flow<List<ChelehItem>> {
        return noteDao.searchChelehItems(query)
    }

    fun searchReminders(query: String): Flow<List<Reminder>> {
        return noteDao.searchReminders(query)
    }

    suspend fun getNoteById(id: Long): Note? {
        return noteDao.getNoteById(id)
    }

    /**
     * Returns the row id of the inserted or replaced note.
     */
    suspend fun insert(note: Note): Long {
        return noteDao.insertNote(note)
    }

    suspend fun update(note: Note) {
        noteDao.updateNote(note)
    }

    suspend fun delete(note: Note) {
        noteDao.deleteNote(note)
    }

    suspend fun deleteById(id: Long) {
        noteDao.deleteNoteById(id)
    }

    // Checklist interactions
    suspend fun insertChecklistItem(item: ChecklistItem): Long {
        return noteDao.insertChecklistItem(item)
    }

    suspend fun updateChecklistItem(item: ChecklistItem) {
        noteDao.updateChecklistItem(item)
    }

    suspend fun deleteChecklistItem(item: ChecklistItem) {
        noteDao.deleteChecklistItem(item)
    }

    suspend fun deleteChecklistItemById(id: Long) {
        noteDao.deleteChecklistItemById(id)
    }

    suspend fun getChecklistItemById(id: Long): ChecklistItem? {
        return noteDao.getChecklistItemById(id)
    }

    // Cheleh interactions
    suspend fun insertChelehItem(item: ChelehItem): Long {
        return noteDao.insertChelehItem(item)
    }

    suspend fun updateChelehItem(item: ChelehItem) {
        noteDao.updateChelehItem(item)
    }

    suspend fun deleteChelehItem(item: ChelehItem) {
        noteDao.deleteChelehItem(item)
    }

    suspend fun deleteChelehItemById(id: Long) {
        noteDao.deleteChelehItemById(id)
    }

    suspend fun getChelehItemById(id: Long): ChelehItem? {
        return noteDao.getChelehItemById(id)
    }

    // Reminder interactions
    suspend fun insertReminder(reminder: Reminder): Long {
        return noteDao.insertReminder(reminder)
    }

    suspend fun updateReminder(reminder: Reminder) {
        noteDao.updateReminder(reminder)
    }

    suspend fun deleteReminder(reminder: Reminder) {
        noteDao.deleteReminder(reminder)
    }

    suspend fun deleteReminderById(id: Long) {
        noteDao.deleteReminderById(id)
    }

    suspend fun getReminderById(id: Long): Reminder? {
        return noteDao.getReminderById(id)
    }

    /**
     * Returns null when no note has exactly this title and category.
     */
    suspend fun getNoteByTitleAndCategory(title: String, category: String): Note? {
        return noteDao.getNoteByTitleAndCategory(title, category)
    }
}
