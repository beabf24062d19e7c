/*
 * Checks that the first screen opens on today's Jalali date, written in Persian digits. It then
 * inserts a note for that date straight into the repository, with no click, and waits until its
 * title appears on screen.
 */
package com.example

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.data.JalaliCalendar
import com.example.data.Note
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest : AppTest() {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsTodaysJalaliDateAndItsNotes() {
        // toString gives the yyyy/MM/dd form, for example 1403/01/01, which is also the jalaliDate
        // the note is saved under.
        val today = JalaliCalendar.gregorianToJalali(LocalDate.now()).toString()
        rule.onNodeWithText(JalaliCalendar.toPersianDigits(today)).assertIsDisplayed()
        val viewModel = rule.activity.let { androidx.lifecycle.ViewModelProvider(it)[com.example.ui.NoteViewModel::class.java] }
        runBlocking { viewModel.repository.insert(Note(jalaliDate = today, title = "خرید نان", content = "")) }
        rule.waitUntil(5_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("خرید نان")).fetchSemanticsNodes().isNotEmpty() }
    }
}
