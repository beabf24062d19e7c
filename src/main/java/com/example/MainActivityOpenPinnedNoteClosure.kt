/*
 * Opens the edit sheet for the captured note through the view model, then runs the dismiss
 * callback.
 */
package com.example

import com.example.data.Note
import com.example.ui.NoteViewModel

internal class MainActivityOpenPinnedNoteClosure(
    private val viewModel: NoteViewModel,
    private val note: Note,
    private val onDismiss: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        viewModel.openEditNoteSheet(note)
        onDismiss()
    }
}
