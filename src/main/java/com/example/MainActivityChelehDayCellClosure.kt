package com.example

import android.content.Context
import com.example.data.ChelehItem
import com.example.ui.NoteViewModel

/**
 * isDone and day describe the tapped cell, and item.completedDays decides which single cell can
 * react.
 */
class MainActivityChelehDayCellClosure(
    private val isDone: Boolean,
    private val day: Int,
    private val item: ChelehItem,
    private val viewModel: NoteViewModel,
    private val context: Context
) : Function0<Unit> {
    /**
     * Tapping a day works only at the boundary: with 5 completed, day 5 undoes and day 6
     * completes; any other day does nothing.
     */
    override fun invoke() {
        // Only the last completed day can be undone and only the next day can be completed
        if (isDone && day == item.completedDays) {
            viewModel.decrementChelehDay(item)
        } else if (!isDone && day == item.completedDays + 1) {
            // The context is passed only when completing a day; undoing takes none.
            viewModel.incrementChelehDay(item, context)
        }
    }
}
