/*
 * Restores the last deleted entity of the kind named by type from fields the view model keeps. It
 * re-inserts the entity and re-arms its alarm or reminder where it had one, then clears all undo
 * state.
 */
package com.example.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelUndoDeleteClosure(
    private val type: String,
    private val model: NoteViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An unknown type matches no branch, but the undo fields below are still cleared.
        when (type) {
            "note" -> {
                model.recentlyDeletedNote?.let { note ->
                    model.repository.insert(note)
                    model.loadNotesForSelectedDate()
                }
            }
            "checklist" -> {
                model.recentlyDeletedChecklistItem?.let { item ->
                    val newId = model.repository.insertChecklistItem(item)
                    if (item.alarmTime != null && item.alarmTime!! > 0L) {
                        model.scheduleAlarmForChecklistItem(context, newId, item.title, item.alarmTime!!, item.ringtoneUri)
                    }
                }
            }
            "cheleh" -> {
                model.recentlyDeletedChelehItem?.let { item ->
                    val newId = model.repository.insertChelehItem(item)
                    // Both hour and minute must be set; if only one is set, no reminder is
                    // scheduled.
                    if (item.dailyReminderHour != null && item.dailyReminderMinute != null) {
                        model.scheduleDailyReminderForCheleh(context, newId, item.title, item.dailyReminderHour!!, item.dailyReminderMinute!!, item.reminderWithSound, item.ringtoneUri)
                    }
                }
            }
            "reminder" -> {
                model.recentlyDeletedReminder?.let { reminder ->
                    model.insertReminder(context, reminder)
                }
            }
        }
        // All four slots are cleared, not only the restored one, so a repeated undo does nothing.
        model.lastDeleteType = null
        model.recentlyDeletedNote = null
        model.recentlyDeletedChecklistItem = null
        model.recentlyDeletedChelehItem = null
        model.recentlyDeletedReminder = null
    }
}
