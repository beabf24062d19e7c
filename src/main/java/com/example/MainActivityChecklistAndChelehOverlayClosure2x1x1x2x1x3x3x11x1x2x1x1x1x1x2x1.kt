package com.example

import com.example.data.ChelehItem
import com.example.ui.NoteViewModel

class MainActivityChecklistAndChelehOverlayClosure2x1x1x2x1x3x3x11x1x2x1x1x1x1x2x1(
    private val viewModel: NoteViewModel,
    private val item: ChelehItem
) : () -> Unit {

    /**
     * Moves this captured item down. The view model decides the new position.
     */
    override fun invoke() {
        viewModel.moveChelehItemDown(item)
    }
}
