/*
 * Creates a Cheleh item that starts at zero completed days with no last completion date, and
 * stores it. Only when the reminder is enabled does it schedule a daily reminder, using the stored
 * item's id. When the reminder is disabled, the saved hour and minute are null, even though values
 * were captured.
 */
package com.example.ui

import android.content.Context
import com.example.data.ChelehItem
import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelAddChelehItemClosure(
    private val isReminderEnabled: Boolean,
    private val reminderHour: Int,
    private val reminderMinute: Int,
    private val title: String,
    private val description: String,
    private val totalDays: Int,
    private val reminderWithSound: Boolean,
    private val ringtoneUri: String?,
    private val attachedFileUri: String?,
    private val attachedFileName: String?,
    private val category: String,
    private val model: NoteViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val newItem = ChelehItem(
            title = title,
            description = description,
            totalDays = totalDays,
            completedDays = 0,
            lastCompletedDate = null,
            dailyReminderHour = if (isReminderEnabled) reminderHour else null,
            dailyReminderMinute = if (isReminderEnabled) reminderMinute else null,
            reminderWithSound = reminderWithSound,
            isReminderEnabled = isReminderEnabled,
            ringtoneUri = ringtoneUri,
            attachedFileUri = attachedFileUri,
            attachedFileName = attachedFileName,
            category = category
        )
        // The reminder needs the id returned here. For example, an insert returning 7 schedules
        // the reminder for item 7, so this step must precede scheduling.
        val itemId = model.repository.insertChelehItem(newItem)
        if (isReminderEnabled) {
            model.scheduleDailyReminderForCheleh(
                context,
                itemId,
                title,
                reminderHour,
                reminderMinute,
                reminderWithSound,
                ringtoneUri
            )
        }
    }
}
