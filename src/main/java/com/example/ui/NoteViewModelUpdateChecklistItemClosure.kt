/*
 * Applies an edit to a checklist item as a suspending block that takes a coroutine scope. It
 * deletes a replaced attachment file, cancels the old alarm, saves an updated copy, schedules a
 * new alarm when needed, and sweeps orphaned attachments.
 */
package com.example.ui

import android.content.Context
import com.example.data.ChecklistItem
import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelUpdateChecklistItemClosure(
    private val item: ChecklistItem,
    private val attachedFileUri: String?,
    private val viewModel: NoteViewModel,
    private val context: Context,
    private val newTitle: String,
    private val newAlarmTime: Long?,
    private val newAlarmDateStr: String?,
    private val newAlarmTimeStr: String?,
    private val newDescription: String?,
    private val ringtoneUri: String?,
    private val attachedFileName: String?,
    private val newCategory: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Delete old file if it was replaced or removed
        if (item.attachedFileUri != null && item.attachedFileUri != attachedFileUri) {
            // An unchanged URI keeps the file, but a new value of null counts as removal, so the
            // old file is deleted in that case too.
            viewModel.deleteAttachmentFile(context, item.attachedFileUri)
        }

        // First cancel old alarm
        viewModel.cancelAlarmForChecklistItem(context, item.id)

        // A null description or category keeps the stored value, whereas null alarm, ringtone and
        // attachment fields are written as null and clear them.
        val updatedItem = item.copy(
            title = newTitle,
            alarmTime = newAlarmTime,
            alarmDateStr = newAlarmDateStr,
            alarmTimeStr = newAlarmTimeStr,
            description = newDescription ?: item.description,
            ringtoneUri = ringtoneUri,
            attachedFileUri = attachedFileUri,
            attachedFileName = attachedFileName,
            category = newCategory ?: item.category
        )
        viewModel.repository.updateChecklistItem(updatedItem)

        // Re-schedule if it has an alarm and is not completed
        if (newAlarmTime != null && !updatedItem.isCompleted) {
            // Completion status comes from the stored item, because the copy leaves it unchanged;
            // the id is reused for the same reason.
            viewModel.scheduleAlarmForChecklistItem(context, item.id, newTitle, newAlarmTime, ringtoneUri)
        }

        viewModel.cleanupOrphanedAttachments(context)
    }
}
