package com.example

import android.content.Context
import com.example.data.ChecklistItem
import com.example.ui.NoteViewModel

class MainActivityChecklistAndChelehOverlayClosure2x1x1x2x1x3x1x11x1x2x1x1x1x4x1(
    private val viewModel: NoteViewModel,
    private val item: ChecklistItem,
    private val context: Context
) : () -> Unit {

    /**
     * Toggles the captured item. The context is passed through because the view model call
     * requires it.
     */
    override fun invoke() {
        viewModel.toggleChecklistItem(item, context)
    }
}
