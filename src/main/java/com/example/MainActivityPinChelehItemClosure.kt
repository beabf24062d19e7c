/*
 * Pins an unpinned item straight away; for a pinned item it stores the toggle as a pending action
 * and raises a confirmation flag instead.
 */
package com.example

import com.example.data.ChelehItem
import com.example.ui.NoteViewModel

class MainActivityPinChelehItemClosure(
    private val item: ChelehItem,
    private val viewModel: NoteViewModel
) : Function0<Unit> {
    override fun invoke() {
        if (item.isPinned) {
            // Unpinning needs confirmation first
            viewModel.pendingUnpinAction = {
                viewModel.togglePinChelehItem(item)
            }
            // Nothing is toggled yet.
            viewModel.showUnpinConfirmationDialog = true
        } else {
            viewModel.togglePinChelehItem(item)
        }
    }
}
