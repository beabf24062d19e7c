/*
 * Asks the view model to complete one more day, unless completedDays has already reached
 * totalDays.
 */
package com.example

import android.content.Context
import com.example.data.ChelehItem
import com.example.ui.NoteViewModel

class MainActivityIncrementChelehDayClosure(
    private val item: ChelehItem,
    private val viewModel: NoteViewModel,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        // For example, with 40 of 40 days done, no call is made.
        if (item.completedDays < item.totalDays) {
            viewModel.incrementChelehDay(item, context)
        }
    }
}
