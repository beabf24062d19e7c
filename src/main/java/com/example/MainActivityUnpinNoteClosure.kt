/*
 * Defers unpinning: stores a toggle-pin action for the note, then raises the view model's
 * confirmation-dialog flag.
 */
package com.example

import com.example.data.Note
import com.example.ui.NoteViewModel

internal class MainActivityUnpinNoteClosure(
    private val viewModel: NoteViewModel,
    private val note: Note
) : Function0<Unit> {
    override fun invoke() {
        viewModel.pendingUnpinAction = { viewModel.togglePinNote(note) }
        viewModel.showUnpinConfirmationDialog = true
    }
}
