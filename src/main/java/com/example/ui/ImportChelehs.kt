/*
 * Turns each JSON object in the array into a ChelehItem and inserts it through the repository, one
 * insert per element in array order. Absent fields take defaults, so an entry with only a title
 * becomes a 40-day cheleh with no days done and no reminder enabled.
 */
package com.example.ui

import com.example.data.ChelehItem
import org.json.JSONArray

suspend fun importChelehs(chelehsArray: JSONArray, viewModel: NoteViewModel) {
    for (i in 0 until chelehsArray.length()) {
        val obj = chelehsArray.getJSONObject(i)
        // Reminder hour and minute are read separately, so -1 or a missing key in one makes only
        // that one null; empty date or file strings become null.
        val cheleh = ChelehItem(
            id = obj.optLong("id", 0),
            title = obj.optString("title", ""),
            description = obj.optString("description", ""),
            totalDays = obj.optInt("totalDays", 40),
            completedDays = obj.optInt("completedDays", 0),
            creationTimestamp = obj.optLong("creationTimestamp", System.currentTimeMillis()),
            lastCompletedDate = obj.optString("lastCompletedDate", "").takeIf { it.isNotEmpty() },
            dailyReminderHour = if (obj.has("dailyReminderHour") && obj.getInt("dailyReminderHour") != -1) obj.getInt("dailyReminderHour") else null,
            dailyReminderMinute = if (obj.has("dailyReminderMinute") && obj.getInt("dailyReminderMinute") != -1) obj.getInt("dailyReminderMinute") else null,
            reminderWithSound = obj.optBoolean("reminderWithSound", true),
            isReminderEnabled = obj.optBoolean("isReminderEnabled", false),
            isPinned = obj.optBoolean("isPinned", false),
            attachedFileUri = obj.optString("attachedFileUri", "").takeIf { it.isNotEmpty() },
            attachedFileName = obj.optString("attachedFileName", "").takeIf { it.isNotEmpty() },
            customOrder = obj.optInt("customOrder", 0)
        )
        viewModel.repository.insertChelehItem(cheleh)
    }
}
