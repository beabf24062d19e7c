/*
 * Binds one checklist item and a Context to the view model's toggle operation, so it can be used
 * as a plain no-argument callback.
 */
package com.example

import android.content.Context
import com.example.data.ChecklistItem
import com.example.ui.NoteViewModel

class MainActivityToggleChecklistItemClosure(
    private val viewModel: NoteViewModel,
    private val item: ChecklistItem,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        viewModel.toggleChecklistItem(item, context)
    }
}
