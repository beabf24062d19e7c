/*
 * Ends a restore that threw: clears the in-progress flag first, then calls the required completion
 * callback with failure and the exception message.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreErrorClosure(
    private val viewModel: NoteViewModel,
    private val onComplete: (Boolean, String) -> Unit,
    private val e: Exception
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.backupRestoreInProgress = false
        onComplete(false, "خطا در عملیات بازیابی: ${e.message}")
    }
}
