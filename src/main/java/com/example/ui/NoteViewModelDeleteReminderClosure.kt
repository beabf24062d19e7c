/*
 * Deletes a reminder together with its attachment and records it as recently deleted. It also
 * removes the companion note whose title is built from the reminder's type and name, and reloads
 * the date's notes if one was found. Finally it deletes the reminder row, cancels its alarm and
 * sweeps orphaned attachments.
 */
package com.example.ui

import android.content.Context
import com.example.data.Reminder
import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelDeleteReminderClosure(
    private val reminder: Reminder,
    private val model: NoteViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // 1. Delete the attached file, if any
        if (reminder.attachedFileUri != null) {
            model.deleteAttachmentFile(context, reminder.attachedFileUri)
        }

        // 2. Save to recently deleted
        model.setRecentlyDeleted(type = "reminder", reminder = reminder)

        // 3. Delete the matching note from the Notes list
        val titleToDelete = if (reminder.type.isEmpty()) {
            reminder.fullName
        } else {
            "${reminder.type}: ${reminder.fullName}"
        }
        // The lookup needs an exact match within one fixed category. For example, type X with name
        // Y searches for "X: Y", while an empty type searches for just Y.
        val noteToDelete = model.repository.getNoteByTitleAndCategory(titleToDelete, "یادآوری")
        if (noteToDelete != null) {
            model.repository.delete(noteToDelete)
            model.loadNotesForSelectedDate() // Refresh notes
        }

        // 4. Delete the reminder itself
        model.repository.deleteReminder(reminder)
        model.cancelAlarmForReminder(context, reminder.id)
        model.cleanupOrphanedAttachments(context)
    }
}
