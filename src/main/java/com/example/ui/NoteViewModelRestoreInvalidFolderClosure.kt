/*
 * Ends a restore whose folder is rejected: clears the in-progress flag, then reports failure
 * through the required callback with a fixed message.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreInvalidFolderClosure(
    private val viewModel: NoteViewModel,
    private val onComplete: (Boolean, String) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.backupRestoreInProgress = false
        onComplete(false, "پوشه بازیابی معتبر نیست.")
    }
}
