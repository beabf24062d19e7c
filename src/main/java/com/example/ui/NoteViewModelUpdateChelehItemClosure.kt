/*
 * Applies an edit to a Cheleh item as a suspending block that takes a coroutine scope. It deletes
 * a replaced or removed attachment file, cancels the daily reminder, saves an updated copy,
 * schedules a new daily reminder when enabled, and sweeps orphaned attachments.
 */
package com.example.ui

import android.content.Context
import com.example.data.ChelehItem
import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelUpdateChelehItemClosure(
    private val item: ChelehItem,
    private val attachedFileUri: String?,
    private val viewModel: NoteViewModel,
    private val context: Context,
    private val newTotalDays: Int,
    private val isReminderEnabled: Boolean,
    private val reminderHour: Int,
    private val reminderMinute: Int,
    private val newTitle: String,
    private val newDescription: String?,
    private val reminderWithSound: Boolean,
    private val ringtoneUri: String?,
    private val attachedFileName: String?,
    private val newCategory: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (item.attachedFileUri != null && item.attachedFileUri != attachedFileUri) {
            viewModel.deleteAttachmentFile(context, item.attachedFileUri)
        }
        // Cancelling first means the later scheduling replaces the old reminder instead of adding
        // a second one.
        viewModel.cancelDailyReminderForCheleh(context, item.id)

        // Safety bounds: completedDays cannot exceed totalDays
        val safeCompletedDays = item.completedDays.coerceAtMost(newTotalDays)

        // When reminders are disabled, the stored hour and minute become null even if values were
        // passed in.
        val safeReminderHour = if (isReminderEnabled) reminderHour else null
        val safeReminderMinute = if (isReminderEnabled) reminderMinute else null

        // completedDays is clamped to the new total, so shrinking totalDays from 40 to 30 with 35
        // done stores 30. A null description or category keeps the old value.
        val updatedItem = item.copy(
            title = newTitle,
            description = newDescription ?: item.description,
            totalDays = newTotalDays,
            completedDays = safeCompletedDays,
            dailyReminderHour = safeReminderHour,
            dailyReminderMinute = safeReminderMinute,
            reminderWithSound = reminderWithSound,
            isReminderEnabled = isReminderEnabled,
            ringtoneUri = ringtoneUri,
            attachedFileUri = attachedFileUri,
            attachedFileName = attachedFileName,
            category = newCategory ?: item.category
        )
        viewModel.repository.updateChelehItem(updatedItem)

        if (isReminderEnabled) {
            viewModel.scheduleDailyReminderForCheleh(
                context,
                item.id,
                newTitle,
                reminderHour,
                reminderMinute,
                reminderWithSound,
                ringtoneUri
            )
        }

        // Runs last, only after the repository update has been awaited.
        viewModel.cleanupOrphanedAttachments(context)
    }
}
