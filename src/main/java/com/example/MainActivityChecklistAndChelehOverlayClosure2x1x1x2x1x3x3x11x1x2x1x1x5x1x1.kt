package com.example

import com.example.data.ChelehItem
import com.example.ui.NoteViewModel

/**
 * Steps the item's completed-day count back by one through the view model.
 */
class MainActivityChecklistAndChelehOverlayClosure2x1x1x2x1x3x3x11x1x2x1x1x5x1x1(
    private val viewModel: NoteViewModel,
    private val item: ChelehItem
) : Function0<Unit> {
    override fun invoke() {
        viewModel.decrementChelehDay(item)
    }
}
