/*
 * Binds one cheleh item to the view model's move-down operation as a ready-made no-argument
 * callback.
 */
package com.example

import com.example.data.ChelehItem
import com.example.ui.NoteViewModel

class MainActivityMoveChelehItemDownClosure(
    private val viewModel: NoteViewModel,
    private val item: ChelehItem
) : () -> Unit {

    override fun invoke() {
        viewModel.moveChelehItemDown(item)
    }
}
