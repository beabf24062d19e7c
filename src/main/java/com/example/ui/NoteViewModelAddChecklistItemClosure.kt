/*
 * Builds a new, not-completed checklist item from the captured values, with a null description
 * stored as an empty string. It inserts the item through the repository and schedules an alarm
 * only when an alarm time was given. The coroutine scope passed in is not used.
 */
package com.example.ui

import android.content.Context
import com.example.data.ChecklistItem
import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelAddChecklistItemClosure(
    private val title: String,
    private val alarmTime: Long?,
    private val alarmDateStr: String?,
    private val alarmTimeStr: String?,
    private val description: String?,
    private val ringtoneUri: String?,
    private val attachedFileUri: String?,
    private val attachedFileName: String?,
    private val category: String,
    private val model: NoteViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val newItem = ChecklistItem(
            title = title,
            isCompleted = false,
            alarmTime = alarmTime,
            alarmDateStr = alarmDateStr,
            alarmTimeStr = alarmTimeStr,
            description = description ?: "",
            ringtoneUri = ringtoneUri,
            attachedFileUri = attachedFileUri,
            attachedFileName = attachedFileName,
            category = category
        )
        // The insert must come first because the alarm is keyed by the id it returns; with a null
        // alarm time no alarm is set.
        val id = model.repository.insertChecklistItem(newItem)
        if (alarmTime != null) {
            model.scheduleAlarmForChecklistItem(context, id, title, alarmTime, ringtoneUri)
        }
    }
}
