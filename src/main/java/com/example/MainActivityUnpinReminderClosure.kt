/*
 * Asks for confirmation before unpinning a reminder instead of unpinning it at once.
 */
package com.example

import com.example.data.Reminder
import com.example.ui.NoteViewModel

internal class MainActivityUnpinReminderClosure(
    private val reminder: Reminder,
    private val viewModel: NoteViewModel
) : Function0<Unit> {
    override fun invoke() {
        // Stores the toggle without calling it, so the pin state changes only if the dialog later
        // runs this action.
        viewModel.pendingUnpinAction = { viewModel.togglePinReminder(reminder) }
        viewModel.showUnpinConfirmationDialog = true
    }
}
