package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreChecklistsProgressClosure(
    private val viewModel: NoteViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Fixed step at 20% before checklists are read.
        viewModel.backupRestoreProgressPercent = 0.2f
        viewModel.backupRestoreProgressText = "در حال خواندن چک\u200cلیست\u200cها..."
    }
}
