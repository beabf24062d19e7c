/*
 * Marks one checklist item as the deletion candidate by writing it into a shared MutableState that
 * other code observes.
 */
package com.example

import androidx.compose.runtime.MutableState
import com.example.data.ChecklistItem

class MainActivityDeleteChecklistItemClosure(
    private val item: ChecklistItem,
    private val checklistItemToDelete: MutableState<ChecklistItem?>
) : () -> Unit {

    override fun invoke() {
        checklistItemToDelete.value = item
    }
}
