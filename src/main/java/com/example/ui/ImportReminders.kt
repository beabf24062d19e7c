/*
 * Rebuilds Reminder objects from a JSON array, inserting each through the repository and then
 * scheduling its alarm via the view model with the given context. Records are handled one after
 * another, so a failure partway through leaves the earlier reminders stored and scheduled.
 */
package com.example.ui

import android.content.Context
import com.example.data.Reminder
import org.json.JSONArray

suspend fun importReminders(remindersArray: JSONArray, viewModel: NoteViewModel, context: Context) {
    for (i in 0 until remindersArray.length()) {
        val obj = remindersArray.getJSONObject(i)
        // Every field has a default, so an empty object still yields a reminder with id 0 and the
        // current time as timestamp; only the file fields become null when they are blank.
        val reminder = Reminder(
            id = obj.optLong("id", 0),
            type = obj.optString("type", "تولد"),
            fullName = obj.optString("fullName", ""),
            jalaliDate = obj.optString("jalaliDate", ""),
            isWithSound = obj.optBoolean("isWithSound", true),
            ringtone = obj.optString("ringtone", "default"),
            notifyOffset = obj.optString("notifyOffset", "روز قبل"),
            repeatType = obj.optString("repeatType", "هر سال"),
            description = obj.optString("description", ""),
            smsText = obj.optString("smsText", ""),
            colorHex = obj.optString("colorHex", "#E53935"),
            timestamp = obj.optLong("timestamp", System.currentTimeMillis()),
            isPinned = obj.optBoolean("isPinned", false),
            attachedFileUri = obj.optString("attachedFileUri", "").takeIf { it.isNotEmpty() },
            attachedFileName = obj.optString("attachedFileName", "").takeIf { it.isNotEmpty() },
            customOrder = obj.optInt("customOrder", 0)
        )
        // Insert and schedule alarm
        val id = viewModel.repository.insertReminder(reminder)
        // Scheduling runs after the insert under the id the database stored, which is a new one
        // when the JSON gives none.
        viewModel.scheduleAlarmForReminder(context, reminder.copy(id = id))
    }
}
