package com.example.ui

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.AlarmNotificationReceiver
import com.example.AppTest
import com.example.data.ChecklistItem
import com.example.data.ChelehItem
import com.example.data.JalaliCalendar
import com.example.data.Note
import com.example.data.Reminder
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class NoteViewModelTest : AppTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val viewModel by lazy { newViewModel(app) }
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Matches on the channel as well as item_id.
     */
    private fun alarmFor(channel: String, itemId: Long): ShadowAlarmManager.ScheduledAlarm? = alarms.scheduledAlarms.firstOrNull {
        val intent = shadowOf(it.operation).savedIntent
        intent.getStringExtra("channel_id") == channel && intent.getLongExtra("item_id", -1) == itemId
    }

    private fun <T> current(read: suspend () -> T): T = runBlocking { read() }

    @Test
    fun checklistAlarmIsSetWithReceiverExtrasAndCancelledWhenDone() {
        // One hour ahead, so the alarm is in the future.
        val at = System.currentTimeMillis() + 3_600_000
        viewModel.addChecklistItem(app, "دارو", at, "1405/01/01", "10:00", "قرص", null, null, null, "همه")
        waitFor("item and alarm") { alarms.scheduledAlarms.isNotEmpty() }
        val item = current { viewModel.allChecklistItems.first() }.single()
        val alarm = alarmFor("lifenote_checklist", item.id)!!
        // The alarm fires at exactly the requested time.
        assertEquals(at, alarm.triggerAtTime)
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(AlarmNotificationReceiver::class.java.name, intent.component!!.className)
        assertEquals("دارو", intent.getStringExtra("item_title"))
        assertTrue(intent.getBooleanExtra("with_sound", false))

        // Completing the item also cancels its alarm.
        viewModel.toggleChecklistItem(item, app)
        waitFor("alarm cancelled") { alarmFor("lifenote_checklist", item.id) == null }
        assertTrue(current { viewModel.repository.getChecklistItemById(item.id) }!!.isCompleted)
    }

    @Test
    fun moveSwapsWithTheNeighbourAsShown() {
        // The displayed order is read back rather than assumed.
        listOf("الف", "ب", "ج").forEach { current { viewModel.repository.insertChecklistItem(ChecklistItem(title = it)) } }
        val shown = current { viewModel.allChecklistItems.first() }.map { it.title }
        // Moving the last item up swaps it with its neighbour above.
        viewModel.moveChecklistItemUp(current { viewModel.allChecklistItems.first() }.last())
        val expected = listOf(shown[0], shown[2], shown[1])
        waitFor("moved") { current { viewModel.allChecklistItems.first() }.map { it.title } == expected }
        // Moving the top item up changes nothing. The sleep leaves room for any stray write before
        // the check.
        viewModel.moveChecklistItemUp(current { viewModel.allChecklistItems.first() }.first())
        Thread.sleep(200)
        assertEquals(expected, current { viewModel.allChecklistItems.first() }.map { it.title })
    }

    @Test
    fun chelehDayRulesToastsAndReminder() {
        // Two days in all, so two marks finish the cheleh. The reminder is set for 07:30.
        viewModel.addChelehItem(app, "ورزش", "", 2, true, 7, 30, true, null, null, null, "همه")
        waitFor("cheleh and reminder") { alarms.scheduledAlarms.isNotEmpty() }
        val id = current { viewModel.allChelehItems.first() }.single().id
        val alarm = alarmFor("lifenote_cheleh", id)!!
        val at = Instant.ofEpochMilli(alarm.triggerAtTime).atZone(ZoneId.systemDefault())
        assertEquals(7 to 30, at.hour to at.minute)

        viewModel.incrementChelehDay(current { viewModel.repository.getChelehItemById(id)!! }, app)
        waitFor("first day") { current { viewModel.repository.getChelehItemById(id) }!!.completedDays == 1 }
        // A second mark on the same day is refused with a toast.
        viewModel.incrementChelehDay(current { viewModel.repository.getChelehItemById(id)!! }, app)
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "امروز یک بار برای این چله علامت زده‌اید!" }
        assertEquals(1, current { viewModel.repository.getChelehItemById(id) }!!.completedDays)

        // An old last-completed date makes the next mark count as a new day.
        current { viewModel.repository.updateChelehItem(viewModel.repository.getChelehItemById(id)!!.copy(lastCompletedDate = "1300-01-01")) }
        viewModel.incrementChelehDay(current { viewModel.repository.getChelehItemById(id)!! }, app)
        waitFor("finished") { current { viewModel.repository.getChelehItemById(id) }!!.completedDays == 2 }
        waitFor("congratulation") { ShadowToast.getTextOfLatestToast().startsWith("تبریک!") }
        // Finishing the cheleh cancels its reminder.
        assertEquals(null, alarmFor("lifenote_cheleh", id))

        viewModel.decrementChelehDay(current { viewModel.repository.getChelehItemById(id)!! })
        waitFor("undone") { current { viewModel.repository.getChelehItemById(id) }!!.completedDays == 1 }

        // Raising the total to 40 unfinishes it. With the reminder on at 08:15, a new alarm is
        // set.
        viewModel.updateChelehItem(app, current { viewModel.repository.getChelehItemById(id)!! }, "ورزش", null, 40, true, 8, 15, true, null, null, null)
        waitFor("edited reminder") { alarmFor("lifenote_cheleh", id) != null }
        assertEquals(8 to 15, current { viewModel.repository.getChelehItemById(id) }!!.let { it.dailyReminderHour to it.dailyReminderMinute })
        assertEquals(8 to 15, Instant.ofEpochMilli(alarmFor("lifenote_cheleh", id)!!.triggerAtTime).atZone(ZoneId.systemDefault()).let { it.hour to it.minute })
    }

    @Test
    fun deletingAReminderRemovesItsNoteAndUndoBringsBothBack() {
        // The reminder also creates a note titled "تولد: " plus the name, in the category
        // "یادآوری".
        viewModel.insertReminder(app, Reminder(fullName = "مریم", jalaliDate = "1499/05/10", repeatType = "بدون تکرار"))
        waitFor("reminder note") { current { viewModel.repository.getNoteByTitleAndCategory("تولد: مریم", "یادآوری") } != null }
        val reminder = current { viewModel.allReminders.first() }.single()
        waitFor("reminder alarm") { alarmFor("lifenote_reminder", reminder.id + 100000) != null }

        // Deleting removes the reminder, its note and its alarm. Undo brings back both rows and
        // clears lastDeleteType.
        viewModel.deleteReminder(reminder, app)
        waitFor("reminder and alarm gone") { alarmFor("lifenote_reminder", reminder.id + 100000) == null }
        assertTrue(current { viewModel.allReminders.first() }.isEmpty())
        assertEquals(null, current { viewModel.repository.getNoteByTitleAndCategory("تولد: مریم", "یادآوری") })
        assertEquals("reminder", viewModel.lastDeleteType)

        viewModel.undoDelete("reminder", app)
        waitFor("reminder back") { current { viewModel.allReminders.first() }.isNotEmpty() }
        waitFor("note back") { current { viewModel.repository.getNoteByTitleAndCategory("تولد: مریم", "یادآوری") } != null }
        assertEquals(null, viewModel.lastDeleteType)
    }

    @Test
    fun yearlyReminderAlarmNotifiesAndSetsNextYear() {
        val yesterday = JalaliCalendar.gregorianToJalali(LocalDate.now().minusDays(1))
        // Yesterday's month and day, one year back, so this year's date has passed and the next
        // alarm lands next year. Month and day are unpadded.
        val reminder = Reminder(fullName = "علی", jalaliDate = "${yesterday.year - 1}/${yesterday.month}/${yesterday.day}", notifyOffset = "همان روز")
        val id = current { viewModel.repository.insertReminder(reminder) }
        viewModel.scheduleAlarmForReminder(app, reminder.copy(id = id))
        val alarm = alarmFor("lifenote_reminder", id + 100000)!!
        val nextYear = JalaliCalendar.jalaliToGregorian(yesterday.year + 1, yesterday.month, yesterday.day)
        assertEquals(nextYear, Instant.ofEpochMilli(alarm.triggerAtTime).atZone(ZoneId.systemDefault()).toLocalDate())

        // Firing posts the notification and schedules the following year.
        alarms.fireAlarm(alarm)
        waitFor("notification") { notifications.isNotEmpty() }
        assertEquals("🔔 یادآوری: تولد: علی", shadowOf(notifications.single()).contentTitle)
        waitFor("rescheduled") { alarmFor("lifenote_reminder", id + 100000) != null }
    }

    @Test
    fun eveningReminderNotifiesOnlyWhenTodayHasNoNote() {
        viewModel.saveEveningReminder(app, true, 22, 15, false, "system_default")
        val alarm = alarms.scheduledAlarms.single()
        alarms.fireAlarm(alarm)
        waitFor("notification") { notifications.size == 1 }
        waitFor("rescheduled") { alarms.scheduledAlarms.size == 1 }
        val at = Instant.ofEpochMilli(alarms.scheduledAlarms.single().triggerAtTime).atZone(ZoneId.systemDefault())
        assertEquals(22 to 15, at.hour to at.minute)

        // Once today has a note, firing only reschedules and posts nothing.
        current { viewModel.repository.insert(Note(jalaliDate = viewModel.selectedDate, title = "امروز", content = "")) }
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        waitFor("rescheduled again") { alarms.scheduledAlarms.size == 1 }
        Thread.sleep(200)
        assertEquals(1, notifications.size)
    }

    @Test
    fun searchFindsAnItemByAWordInItsDescription() {
        current { viewModel.repository.insertChecklistItem(ChecklistItem(title = "بازار", description = "خرید زعفران")) }
        current { viewModel.repository.insertChelehItem(ChelehItem(title = "مطالعه", description = "کتاب زعفران", totalDays = 40)) }
        viewModel.updateSearchQuery("زعفران")
        waitFor("results") { viewModel._searchChecklistResults.value.size == 1 && viewModel._searchChelehResults.value.size == 1 }
        viewModel.updateSearchQuery("")
        // An empty query clears the results immediately, with no wait.
        assertTrue(viewModel._searchChecklistResults.value.isEmpty())
    }

    @Test
    fun orphanedAttachmentIsRemovedAndReferencedOneKept() {
        val dir = File(app.filesDir, "attachments").apply { mkdirs() }
        val kept = File(dir, "kept.txt").apply { writeText("a") }
        val orphan = File(dir, "orphan.txt").apply { writeText("b") }
        // Only kept.txt is referenced by a row. orphan.txt is not.
        current { viewModel.repository.insertChecklistItem(ChecklistItem(title = "پیوست", attachedFileUri = Uri.fromFile(kept).toString())) }
        viewModel.cleanupOrphanedAttachments(app)
        waitFor("cache") { viewModel.cachedAttachmentFileNames == setOf("kept.txt") }
        assertTrue(kept.exists())
        assertFalse(orphan.exists())
    }

    @Test
    fun notificationTypeReachesMainActivity() {
        // The channel passed here comes back as the notification_type extra on the content intent.
        com.example.showNotification(app, "t", "x", false, "lifenote_cheleh")
        val intent: Intent = shadowOf(notifications.single().contentIntent).savedIntent
        assertEquals("lifenote_cheleh", intent.getStringExtra("notification_type"))
    }
}
