/*
 * Walks the main screens as a user would: a note through the editor sheet and the pinned overlay,
 * a reminder with its alarm, search across item types, and backup, restore and the evening
 * reminder in settings. Clicks first wait for their target, because screens appear asynchronously.
 * Outcomes are read from the view model's flows and from the shadow AlarmManager, not only from
 * the screen. Folder pickers are answered through Robolectric with a tree Uri from
 * LocalDocumentsProvider, so the backup and restore go through the real document calls.
 */
package com.example

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.data.ChecklistItem
import com.example.data.Note
import com.example.ui.NoteViewModel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.LocalDocumentsProvider

@RunWith(AndroidJUnit4::class)
class MainScreensTest : AppTest() {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val viewModel get() = ViewModelProvider(rule.activity)[NoteViewModel::class.java]
    private fun notes() = runBlocking { viewModel.allNotes.first() }
    private fun reminders() = runBlocking { viewModel.allReminders.first() }
    /**
     * The alarms still held by the shadow AlarmManager, read again on each use, so cancelled
     * alarms drop out.
     */
    private val alarms get() = shadowOf(rule.activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms

    /**
     * Waiting first matters because onNodeWithText fails at once when the node is not there yet.
     */
    private fun click(text: String) {
        shown(text)
        rule.onNodeWithText(text).performClick()
    }

    private fun clickIcon(description: String) {
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(description).performClick()
    }
    /**
     * Brings the node into view inside its scrolling parent before the click.
     */
    private fun scrollAndClick(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    private fun shown(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** For messages shown after a delay on the main thread: this wait moves the main looper's clock. */
    private fun shownAfterDelay(text: String) = waitFor(text) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Must follow the click that opens the picker: it checks that the pending request is an
     * open-document-tree intent, then returns RESULT_OK with the tree Uri as its data.
     */
    private fun answerFolderPicker(tree: android.net.Uri) {
        val started = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, started.intent.action)
        shadowOf(rule.activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(tree))
    }

    @Test
    fun noteThroughTheSheetPinnedOverlayAndUnpin() {
        click("یادداشت جدید")
        rule.onNodeWithText("عنوان").performTextInput("سفر")
        rule.onNodeWithText("متن یادداشت").performTextInput("شمال")
        click("ذخیره یادداشت")
        // The note must exist and also land on the view model's selected date.
        rule.waitUntil(10_000) { notes().singleOrNull()?.let { it.title == "سفر" && it.jalaliDate == viewModel.selectedDate } == true }

        shown("سفر")
        rule.onNodeWithText("سفر").performClick()
        rule.onNodeWithText("عنوان").performTextClearance()
        rule.onNodeWithText("عنوان").performTextInput("سفر دریا")
        click("ذخیره یادداشت")
        rule.waitUntil(10_000) { notes().single().title == "سفر دریا" }

        clickIcon("سنجاق یادداشت")
        rule.waitUntil(10_000) { notes().single().isPinned }
        click("سنجاق‌شده‌ها")
        // Unpinning from the overlay asks for confirmation, which the next click gives.
        clickIcon("برداشتن سنجاق یادداشت")
        click("بله")
        rule.waitUntil(10_000) { !notes().single().isPinned }
    }

    @Test
    fun reminderAddedPinnedShownAsCardAndDeleted() {
        click("یادآوری‌ها")
        click("افزودن یادآوری")
        rule.onNodeWithText("نام کامل").performTextInput("مریم")
        rule.onNodeWithText("تاریخ (شمسی)").performTextClearance()
        rule.onNodeWithText("تاریخ (شمسی)").performTextInput("1499/05/10")
        click("ذخیره")
        // Saving schedules an alarm, so waiting for one also shows that the reminder row was
        // written.
        rule.waitUntil(10_000) { alarms.isNotEmpty() }
        val reminder = reminders().single()
        assertEquals("1499/05/10", reminder.jalaliDate)
        // The alarm intent carries the reminder id offset by 100000, so id 1 gives item_id 100001;
        // -1 only appears if the extra is missing.
        assertEquals(reminder.id + 100000, shadowOf(alarms.single().operation).savedIntent.getLongExtra("item_id", -1))

        clickIcon("سنجاق یادآوری")
        rule.waitUntil(10_000) { reminders().single().isPinned }
        click("بازگشت")
        click("سنجاق‌شده‌ها")
        // The pinned overlay shows the reminder as a card labelled with its name.
        shown("تولد: مریم")
        clickIcon("برداشتن سنجاق")
        click("بله")
        rule.waitUntil(10_000) { !reminders().single().isPinned }

        click("بستن")
        click("یادآوری‌ها")
        clickIcon("حذف یادآوری")
        // Deleting the reminder must also cancel its alarm, so both lists end up empty.
        rule.waitUntil(10_000) { reminders().isEmpty() && alarms.isEmpty() }
    }

    @Test
    fun searchFindsAChecklistItemAndANote() {
        // Inserted straight through the repository, so only search is exercised by the UI steps.
        runBlocking {
            viewModel.repository.insertChecklistItem(ChecklistItem(title = "زعفران بخر"))
            viewModel.repository.insert(Note(jalaliDate = "1403/01/01", title = "دفترچه", content = "زعفران اصل"))
        }
        rule.onNodeWithText("جستجو").performTextInput("زعفران")
        shown("زعفران بخر")
        // The note is matched by a word in its content and listed by title with its date in
        // Persian digits.
        shown("دفترچه (۱۴۰۳/۰۱/۰۱)")
    }

    @Test
    fun backupFolderBackupRestoreAndEveningReminder() {
        // register returns the tree Uri that both picker answers below hand back.
        val tree = LocalDocumentsProvider.register(rule.activity, File(rule.activity.cacheDir, "sdcard"))
        runBlocking { viewModel.repository.insert(Note(jalaliDate = "1403/01/01", title = "نوروز", content = "")) }
        click("تنظیمات")
        scrollAndClick("انتخاب پوشه پشتیبان")
        answerFolderPicker(tree)
        // The chosen folder is kept as the tree Uri string.
        rule.waitUntil(10_000) { viewModel.backupFolderUri == tree.toString() }
        scrollAndClick("پشتیبان کامل")
        shownAfterDelay("پشتیبان‌گیری کامل انجام شد")

        // With the note gone, only the restore can bring it back.
        runBlocking { viewModel.repository.delete(notes().single()) }
        scrollAndClick("بازیابی از پوشه")
        answerFolderPicker(tree)
        // ۱ is the one note read back from the backup.
        shownAfterDelay("بازیابی ۱ یادداشت با موفقیت پایان یافت.")
        assertEquals(listOf("نوروز"), notes().map { it.title })

        scrollAndClick("یادآوری شبانه فعال باشد")
        rule.onNodeWithText("ساعت یادآوری").performScrollTo().performTextClearance()
        // 25 is past the last hour of a day; the saved hour comes out as 23, as the final
        // assertion checks.
        rule.onNodeWithText("ساعت یادآوری").performTextInput("25")
        scrollAndClick("ذخیره یادآوری شبانه")
        // The evening reminder is the alarm whose intent targets DailyReminderReceiver.
        rule.waitUntil(10_000) { alarms.any { shadowOf(it.operation).savedIntent.component?.className == DailyReminderReceiver::class.java.name } }
        assertEquals(23, viewModel.dailyReminderHour)
    }
}
