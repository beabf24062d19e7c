/*
 * Launches MainActivity with a notification_type extra and checks that it opens on the reminders
 * screen, where the add-reminder button exists. An empty compose rule is used because
 * ActivityScenario starts the activity with this intent, and use closes the scenario at the end.
 */
package com.example

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class NotificationTypeTest : AppTest() {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun notificationTypeOpensTheMatchingScreen() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("notification_type", "lifenote_reminder")
        ActivityScenario.launch<MainActivity>(intent).use {
            rule.onNodeWithText("افزودن یادآوری").assertExists()
        }
    }
}
