/*
 * Binds one checklist item to the view model's move-down operation, giving a ready-made
 * no-argument callback.
 */
package com.example

import com.example.data.ChecklistItem
import com.example.ui.NoteViewModel

class MainActivityMoveChecklistItemDownClosure(
    private val viewModel: NoteViewModel,
    private val item: ChecklistItem
) : () -> Unit {

    override fun invoke() {
        viewModel.moveChecklistItemDown(item)
    }
}
