/*
 * Binds one checklist item to the view model's move-up operation as a ready-made no-argument
 * callback.
 */
package com.example

import com.example.data.ChecklistItem
import com.example.ui.NoteViewModel

class MainActivityMoveChecklistItemUpClosure(
    private val viewModel: NoteViewModel,
    private val item: ChecklistItem
) : () -> Unit {

    override fun invoke() {
        viewModel.moveChecklistItemUp(item)
    }
}
