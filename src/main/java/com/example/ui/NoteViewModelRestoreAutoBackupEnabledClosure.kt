/*
 * Writes the restored auto-backup enabled flag back onto the view model; invoke ignores its scope.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreAutoBackupEnabledClosure(
    private val model: NoteViewModel,
    private val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.autoBackupEnabled = enabled }
}
