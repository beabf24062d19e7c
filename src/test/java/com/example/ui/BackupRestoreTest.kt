package com.example.ui

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.AppTest
import com.example.AutoBackupReceiver
import com.example.data.ChecklistItem
import com.example.data.ChelehItem
import com.example.data.Note
import com.example.data.Reminder
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.LocalDocumentsProvider

@RunWith(AndroidJUnit4::class)
class BackupRestoreTest : AppTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val folder = File(app.cacheDir, "sdcard")
    private lateinit var treeUri: Uri
    private lateinit var viewModel: NoteViewModel
    private val alarmManager get() = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before
    fun setUp() {
        treeUri = LocalDocumentsProvider.register(app, folder)
        viewModel = newViewModel(app)
    }

    private fun <T> current(read: suspend () -> T): T = runBlocking { read() }

    /**
     * The backup reports through a callback. The wait ends only after the callback has run, so
     * result is set by then.
     */
    private fun backup(isFull: Boolean): Pair<Boolean, String> {
        var result: Pair<Boolean, String>? = null
        viewModel.performHierarchicalLocalBackup(app, isFull) { ok, msg -> result = ok to msg }
        waitFor("backup") { result != null }
        return result!!
    }

    private fun restore(model: NoteViewModel, uri: Uri): Pair<Boolean, String> {
        var result: Pair<Boolean, String>? = null
        model.performHierarchicalLocalRestore(app, uri) { ok, msg -> result = ok to msg }
        waitFor("restore") { result != null }
        return result!!
    }

    private fun fillApp(): File {
        viewModel.setBackupFolder(treeUri.toString())
        // The attachment lives under filesDir/attachments, and the checklist item refers to it by
        // file uri.
        val attachment = File(File(app.filesDir, "attachments").apply { mkdirs() }, "photo.txt").apply { writeText("عکس") }
        current {
            viewModel.repository.insert(Note(jalaliDate = "1403/01/01", title = "نوروز", content = "دید و بازدید"))
            viewModel.repository.insert(Note(jalaliDate = "1403/01/13", title = "سیزده", content = "طبیعت"))
            viewModel.repository.insertChecklistItem(
                ChecklistItem(title = "بلیت", alarmTime = System.currentTimeMillis() + 86_400_000, alarmDateStr = "1499/01/01", attachedFileUri = Uri.fromFile(attachment).toString(), attachedFileName = "photo.txt")
            )
            viewModel.repository.insertChelehItem(ChelehItem(title = "قرآن", description = "", totalDays = 40, completedDays = 5, dailyReminderHour = 6, dailyReminderMinute = 0))
        }
        viewModel.insertReminder(app, Reminder(fullName = "سارا", jalaliDate = "1403/06/01"))
        // Three notes: the two inserted plus the one that insertReminder adds for the reminder.
        waitFor("reminder") { current { viewModel.allNotes.first() }.size == 3 }
        return attachment
    }

    @Test
    fun backupRestoredIntoAnEmptyAppGivesTheSameRows() {
        val attachment = fillApp()
        // Snapshot of every table, for comparison with the restored app.
        val before = current { listOf(viewModel.allNotes.first(), viewModel.allChecklistItems.first(), viewModel.allChelehItems.first(), viewModel.allReminders.first()) }
        assertEquals(true to "پشتیبان‌گیری کامل انجام شد", backup(isFull = true))
        val root = File(folder, NoteViewModel.BACKUP_FOLDER)
        // Notes are written per day under notes/year/month/day.
        assertTrue(File(root, "notes/1403/01/01/notes.json").isFile)
        assertTrue(File(root, "notes/1403/01/13/notes.json").isFile)
        assertEquals("عکس", File(root, "attachments/photo.txt").readText())

        // Wipe rows, attachment and alarms so that the restore starts from nothing.
        resetDatabase()
        attachment.delete()
        shadowOf(alarmManager).scheduledAlarms.forEach { alarmManager.cancel(it.operation!!) }
        val emptyApp = newViewModel(app)
        assertTrue(current { emptyApp.allNotes.first() }.isEmpty())

        val (ok, message) = restore(emptyApp, treeUri)
        assertTrue(message, ok)
        // The count of 3 includes the reminder's note.
        assertEquals("بازیابی ۳ یادداشت با موفقیت پایان یافت.", message)
        val after = current { listOf(emptyApp.allNotes.first(), emptyApp.allChecklistItems.first(), emptyApp.allChelehItems.first(), emptyApp.allReminders.first()) }
        assertEquals(before, after)
        assertEquals("عکس", attachment.readText())
        val reminderId = after[3].filterIsInstance<Reminder>().single().id
        // Restoring also schedules the reminder alarm again, under id plus 100000.
        assertTrue(shadowOf(alarmManager).scheduledAlarms.any { shadowOf(it.operation).savedIntent.getLongExtra("item_id", -1) == reminderId + 100000 })
    }

    @Test
    fun restoredRemindersWithoutIdsGetAlarmsUnderTheirStoredIds() {
        // A backup folder with only these two files is enough for restore to accept it.
        File(folder, NoteViewModel.BACKUP_FOLDER).apply { mkdirs() }.let { root ->
            File(root, "checklists.json").writeText("[]")
            // These reminders carry no ids, so they get new ones on insert.
            File(root, "reminders.json").writeText("""[{"fullName":"سارا","jalaliDate":"1499/06/01"},{"fullName":"علی","jalaliDate":"1499/07/01"}]""")
        }
        assertTrue(restore(viewModel, treeUri).first)
        val ids = current { viewModel.allReminders.first() }.map { it.id + 100000 }.toSet()
        assertEquals(2, ids.size)
        // Each alarm must use the id the row actually got in the database.
        assertEquals(ids, shadowOf(alarmManager).scheduledAlarms.map { shadowOf(it.operation).savedIntent.getLongExtra("item_id", -1) }.toSet())
    }

    @Test
    fun restoringAFolderWithoutBackupReportsItAndChangesNothing() {
        current { viewModel.repository.insert(Note(jalaliDate = "1403/01/01", title = "تنها", content = "")) }
        // The folder holds no backup folder, so restore refuses, keeps the existing note and
        // clears the in-progress flag.
        File(folder, "other").mkdirs()
        val (ok, message) = restore(viewModel, treeUri)
        assertEquals(false to "پوشه بازیابی معتبر نیست.", ok to message)
        assertEquals(listOf("تنها"), current { viewModel.allNotes.first() }.map { it.title })
        assertEquals(false, viewModel.backupRestoreInProgress)
    }

    @Test
    fun smartBackupWritesOnlyWhenSomethingChanged() {
        fillApp()
        backup(isFull = true)
        val files = folder.walk().filter { it.isFile }.toList()
        // Zeroed times reveal any file the smart backup rewrites.
        files.forEach { it.setLastModified(0) }
        assertEquals(true to "پشتیبان‌گیری هوشمند انجام شد", backup(isFull = false))
        assertEquals(files, folder.walk().filter { it.isFile }.toList())
        assertTrue(files.all { it.lastModified() == 0L })

        current { viewModel.repository.insert(Note(jalaliDate = "1403/02/02", title = "تازه", content = "")) }
        backup(isFull = false)
        // A note on a new day makes the next smart backup write that day's file.
        assertTrue(File(folder, "${NoteViewModel.BACKUP_FOLDER}/notes/1403/02/02/notes.json").readText().contains("تازه"))
    }

    @Test
    fun autoBackupReceiverBacksUpWhenDueAndOnlyReschedulesOtherwise() {
        viewModel.setBackupFolder(treeUri.toString())
        // Daily at 03:00, which schedules exactly one alarm.
        viewModel.saveAutoBackupSettings(app, true, "روزانه", 3, 0)
        val prefs = app.getSharedPreferences("lifenote_settings", Context.MODE_PRIVATE)
        val alarms = shadowOf(alarmManager)
        // No backup has run yet, so the first firing is due and backs up.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        waitFor("backup notification") { notifications.isNotEmpty() }
        assertEquals("💾 پشتیبان‌گیری خودکار هوشمند", shadowOf(notifications.single()).contentTitle)
        assertTrue(File(folder, "${NoteViewModel.BACKUP_FOLDER}/checklists.json").isFile)
        waitFor("rescheduled") { alarms.scheduledAlarms.size == 1 }
        assertTrue(prefs.getLong("last_auto_backup_timestamp", 0) > 0)

        // Fired again right away, it is not due. It only reschedules, and no second notification
        // appears.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        waitFor("rescheduled when not due") { alarms.scheduledAlarms.size == 1 }
        assertEquals(1, notifications.size)

        // commit writes synchronously, so the receiver sees auto backup switched off.
        prefs.edit().putBoolean("auto_backup_enabled", false).commit()
        app.sendBroadcast(Intent(app, AutoBackupReceiver::class.java))
        // Gives the receiver's work time to finish before the notifications are counted.
        Thread.sleep(200)
        waitFor("receiver done") { true }
        assertEquals(1, notifications.size)
    }
}
