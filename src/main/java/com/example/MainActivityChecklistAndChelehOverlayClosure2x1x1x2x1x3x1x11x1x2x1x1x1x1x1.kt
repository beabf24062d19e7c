package com.example

import com.example.data.ChecklistItem
import com.example.ui.NoteViewModel

class MainActivityChecklistAndChelehOverlayClosure2x1x1x2x1x3x1x11x1x2x1x1x1x1x1(
    private val viewModel: NoteViewModel,
    private val item: ChecklistItem
) : () -> Unit {

    /**
     * Moves this captured item up. The view model decides the new position.
     */
    override fun invoke() {
        viewModel.moveChecklistItemUp(item)
    }
}
