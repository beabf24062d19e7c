/*
 * Moves an ongoing restore to the halfway mark, 0.5 on the 0-to-1 progress scale, and replaces the
 * status text.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreRemindersProgressClosure(
    private val viewModel: NoteViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.backupRestoreProgressPercent = 0.5f
        viewModel.backupRestoreProgressText = "در حال خواندن رویدادها..."
    }
}
