/*
 * Toggles an item's pin. Pinning happens at once, but unpinning only stores the toggle on the view
 * model and raises a confirmation flag.
 */
package com.example

import com.example.data.ChecklistItem
import com.example.ui.NoteViewModel

class MainActivityPinChecklistItemClosure(
    private val item: ChecklistItem,
    private val viewModel: NoteViewModel
) : () -> Unit {

    override fun invoke() {
        if (item.isPinned) {
            // The stored lambda captures this item, so it toggles this same item whenever it is
            // run later.
            viewModel.pendingUnpinAction = { viewModel.togglePinChecklistItem(item) }
            viewModel.showUnpinConfirmationDialog = true
        } else {
            viewModel.togglePinChecklistItem(item)
        }
    }
}
