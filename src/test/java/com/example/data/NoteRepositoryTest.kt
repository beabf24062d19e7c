/*
 * Checks each repository item type through insert, read back, update, search and delete on the
 * Robolectric database. Equality compares whole data objects, so every field set in a test must
 * survive storage. Each test starts from emptied tables because AppTest resets the database before
 * every test.
 */
package com.example.data

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.AppTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class NoteRepositoryTest : AppTest() {
    /**
     * lazy builds the repository inside the test, after AppTest's rule has closed and cleared the
     * previous database instance.
     */
    private val repository by lazy { NoteRepository(AppDatabase.getDatabase(ApplicationProvider.getApplicationContext()).noteDao()) }

    @Test
    fun notesRoundTripAndSearch() = runBlocking {
        val note = Note(jalaliDate = "1403/01/01", title = "سفر", content = "رفتیم شمال", customEmoji = "🌊", income = 2.5)
        val id = repository.insert(note)
        // The stored row equals the input with only the generated id filled in.
        assertEquals(listOf(note.copy(id = id)), repository.getNotesForDate("1403/01/01").first())
        repository.update(note.copy(id = id, title = "سفر دریا", isPinned = true))
        assertEquals("سفر دریا", repository.getNoteById(id)!!.title)
        // The note is found by a word in its content, not in its title.
        assertEquals(listOf(id), repository.searchNotes("شمال").first().map { it.id })
        assertEquals(listOf("1403/01/01"), repository.datesWithNotes.first())
        // The note was saved without a category, yet the lookup under this category finds it.
        assertEquals(id, repository.getNoteByTitleAndCategory("سفر دریا", "روزمرگی")!!.id)
        repository.delete(note.copy(id = id))
        assertTrue(repository.allNotes.first().isEmpty())
    }

    @Test
    fun checklistItemsRoundTripAndSearch() = runBlocking {
        val item = ChecklistItem(title = "خرید", description = "نان و شیر", alarmTime = 1_700_000_000_000, alarmDateStr = "1402/08/23", ringtoneUri = "silent")
        val id = repository.insertChecklistItem(item)
        assertEquals(listOf(item.copy(id = id)), repository.allChecklistItems.first())
        // Clearing alarmTime must persist as null, as the full comparison on the next line checks.
        repository.updateChecklistItem(item.copy(id = id, isCompleted = true, alarmTime = null))
        assertEquals(item.copy(id = id, isCompleted = true, alarmTime = null), repository.getChecklistItemById(id))
        assertEquals(listOf(id), repository.searchChecklistItems("شیر").first().map { it.id })
        repository.deleteChecklistItem(item.copy(id = id))
        assertNull(repository.getChecklistItemById(id))
    }

    @Test
    fun chelehItemsRoundTripAndSearch() = runBlocking {
        val item = ChelehItem(title = "ورزش", description = "دویدن صبح", totalDays = 40, dailyReminderHour = 7, dailyReminderMinute = 30, isReminderEnabled = true)
        val id = repository.insertChelehItem(item)
        assertEquals(listOf(item.copy(id = id)), repository.allChelehItems.first())
        repository.updateChelehItem(item.copy(id = id, completedDays = 3, lastCompletedDate = "1403-01-03"))
        assertEquals(item.copy(id = id, completedDays = 3, lastCompletedDate = "1403-01-03"), repository.getChelehItemById(id))
        assertEquals(listOf(id), repository.searchChelehItems("دویدن").first().map { it.id })
        // Cheleh items are deleted by id, unlike the other types here.
        repository.deleteChelehItemById(id)
        assertTrue(repository.allChelehItems.first().isEmpty())
    }

    @Test
    fun remindersRoundTripAndSearch() = runBlocking {
        val reminder = Reminder(fullName = "مریم", jalaliDate = "1403/05/10", description = "کیک", attachedFileName = "card.png")
        val id = repository.insertReminder(reminder)
        assertEquals(listOf(reminder.copy(id = id)), repository.allReminders.first())
        repository.updateReminder(reminder.copy(id = id, isPinned = true))
        assertTrue(repository.getReminderById(id)!!.isPinned)
        // The search word is in none of the fields set above, yet the reminder is found.
        assertEquals(listOf(id), repository.searchReminders("تولد").first().map { it.id })
        repository.deleteReminder(reminder.copy(id = id))
        assertNull(repository.getReminderById(id))
    }
}
