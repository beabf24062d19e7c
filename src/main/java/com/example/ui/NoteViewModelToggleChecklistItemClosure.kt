/*
 * Flips a checklist item's completion flag and stores the updated copy through the repository. The
 * item's alarm is cancelled only when the item becomes completed; unchecking it leaves any alarm
 * unchanged.
 */
package com.example.ui

import android.content.Context
import com.example.data.ChecklistItem
import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelToggleChecklistItemClosure(
    private val item: ChecklistItem,
    private val model: NoteViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val updated = item.copy(isCompleted = !item.isCompleted)
        model.repository.updateChecklistItem(updated)
        if (updated.isCompleted) {
            model.cancelAlarmForChecklistItem(context, item.id)
        }
    }
}
