package com.example

import com.example.data.ChecklistItem
import com.example.ui.NoteViewModel

class MainActivityChecklistAndChelehOverlayClosure2x1x1x2x1x3x1x11x1x2x1x1x2x2x1(
    private val item: ChecklistItem,
    private val viewModel: NoteViewModel
) : () -> Unit {

    /**
     * Unpinning needs confirmation, while pinning happens at once. The unpin is stored as a
     * pending action and runs only if the dialog confirms it.
     */
    override fun invoke() {
        if (item.isPinned) {
            viewModel.pendingUnpinAction = { viewModel.togglePinChecklistItem(item) }
            viewModel.showUnpinConfirmationDialog = true
        } else {
            viewModel.togglePinChecklistItem(item)
        }
    }
}
