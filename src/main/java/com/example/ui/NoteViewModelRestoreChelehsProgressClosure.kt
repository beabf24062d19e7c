/*
 * Moves restore progress to 0.4 with status text about reading chelehs, the value where per-day
 * restore progress starts.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreChelehsProgressClosure(
    private val viewModel: NoteViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.backupRestoreProgressPercent = 0.4f
        viewModel.backupRestoreProgressText = "در حال خواندن چله\u200cها..."
    }
}
