/*
 * Calls viewModel.decrementChelehDay for the captured item each time it is invoked, with no guard.
 */
package com.example

import com.example.data.ChelehItem
import com.example.ui.NoteViewModel

class MainActivityDecrementChelehDayClosure(
    private val viewModel: NoteViewModel,
    private val item: ChelehItem
) : Function0<Unit> {
    override fun invoke() {
        viewModel.decrementChelehDay(item)
    }
}
