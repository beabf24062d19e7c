/*
 * Drives the checklist and cheleh screens by clicks alone, then checks each outcome in the view
 * model's database flows. Row buttons are clicked by index, so before each indexed click rowsShown
 * waits until the titles stand top to bottom in the expected order; otherwise index 0 or 1 could
 * hit the other row. One test walks a checklist item through add, edit, move down, pin, confirmed
 * unpin, confirmed delete with undo, and completion. The other walks a cheleh through add, marking
 * a day, the refused second mark, unmarking, and delete with undo.
 */
package com.example

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.data.ChecklistItem
import com.example.ui.NoteViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class ChecklistAndChelehOverlayTest : AppTest() {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Looked up from the running activity on each use, so it is the instance the screen writes to.
     */
    private val viewModel get() = ViewModelProvider(rule.activity)[NoteViewModel::class.java]
    /**
     * first() reads only the current emission, so callers poll it inside waitUntil until the
     * database catches up.
     */
    private fun checklist(): List<ChecklistItem> = runBlocking { viewModel.allChecklistItems.first() }
    /**
     * single() throws unless exactly one cheleh exists, and the cheleh test keeps that true
     * between its add and its delete.
     */
    private fun cheleh() = runBlocking { viewModel.allChelehItems.first() }.single()

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    /** Waits until the rows stand on screen in this order, so that a click by index hits the right row. */
    private fun rowsShown(vararg titles: String) = rule.waitUntil(10_000) {
        // For each title, the y of its first matching node, or null while it is not yet on screen.
        val tops = titles.map { rule.onAllNodesWithText(it).fetchSemanticsNodes().firstOrNull()?.positionInRoot?.y }
        // Example: tops 120 and 240 are already ascending, so the wait ends; swapped rows give 240
        // and 120, and it keeps waiting.
        tops.none { it == null } && tops == tops.sortedBy { it }
    }

    /**
     * Clearing first makes an edit replace the old title instead of appending to it; the wait then
     * holds until the saved title reaches the database.
     */
    private fun saveChecklistForm(title: String) {
        rule.onNodeWithText("عنوان کار").performTextClearance()
        rule.onNodeWithText("عنوان کار").performTextInput(title)
        click("ذخیره")
        rule.waitUntil(10_000) { checklist().any { it.title == title } }
    }

    @Test
    fun checklistJobsByClicking() {
        click("چک‌لیست و چله")
        click("افزودن کار")
        saveChecklistForm("نان")
        click("افزودن کار")
        saveChecklistForm("شیر")
        // allChecklistItems lists the newer item first here, so the second title added leads.
        assertEquals(listOf("شیر", "نان"), checklist().map { it.title })
        rowsShown("شیر", "نان")

        // Index 1 is the lower row, the older item; saving edits it in place, so the count stays
        // 2.
        rule.onAllNodesWithContentDescription("ویرایش")[1].performClick()
        saveChecklistForm("نان تازه")
        assertEquals(2, checklist().size)
        rowsShown("شیر", "نان تازه")

        // Moving the top row down swaps the two, both in the database and on screen.
        rule.onAllNodesWithContentDescription("پایین")[0].performClick()
        rule.waitUntil(10_000) { checklist().map { it.title } == listOf("نان تازه", "شیر") }
        rowsShown("نان تازه", "شیر")

        // Pinning the lower row lifts it to the top, so the following click at index 0 hits the
        // same item and unpins it once confirmed.
        rule.onAllNodesWithContentDescription("سنجاق کردن")[1].performClick()
        rule.waitUntil(10_000) { checklist()[0].let { it.title == "شیر" && it.isPinned } }
        rowsShown("شیر", "نان تازه")
        rule.onAllNodesWithContentDescription("سنجاق کردن")[0].performClick()
        click("بله")
        rule.waitUntil(10_000) { checklist().none { it.isPinned } }
        rowsShown("نان تازه", "شیر")

        // Deletes the top row after confirmation; the undo action brings it back in its old place.
        rule.onAllNodesWithContentDescription("حذف")[0].performClick()
        click("حذف شود")
        rule.waitUntil(10_000) { checklist().size == 1 }
        rule.onAllNodesWithText("بازگردانی").onFirst().performClick()
        rule.waitUntil(10_000) { checklist().size == 2 }
        rowsShown("نان تازه", "شیر")

        // The first toggleable node belongs to the top row, which is checklist()[0].
        rule.onAllNodes(isToggleable())[0].performClick()
        rule.waitUntil(10_000) { checklist()[0].isCompleted }
    }

    @Test
    fun chelehJobsByClicking() {
        click("چک‌لیست و چله")
        click("چله‌ها")
        click("افزودن چله")
        rule.onNodeWithText("عنوان چله").performTextInput("ورزش")
        click("ذخیره")
        rule.waitUntil(10_000) { runBlocking { viewModel.allChelehItems.first() }.isNotEmpty() }
        // The form was saved with only a title, and the item still holds 40 days.
        assertEquals(40, cheleh().totalDays)

        click("+۱ روز")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("۱ از ۴۰ روز").fetchSemanticsNodes().isNotEmpty() }
        // A second mark on the same day is turned away with a toast, and completedDays stays 1;
        // waitFor advances the main looper so the toast can post.
        click("۲")
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "امروز یک بار برای این چله علامت زده‌اید!" }
        assertEquals(1, cheleh().completedDays)
        // The minus control takes the day back, from 1 to 0.
        click("−۱ روز")
        rule.waitUntil(10_000) { cheleh().completedDays == 0 }

        rule.onAllNodesWithContentDescription("حذف")[0].performClick()
        click("حذف شود")
        rule.waitUntil(10_000) { runBlocking { viewModel.allChelehItems.first() }.isEmpty() }
        rule.onAllNodesWithText("بازگردانی").onFirst().performClick()
        rule.waitUntil(10_000) { runBlocking { viewModel.allChelehItems.first() }.size == 1 }
    }
}
