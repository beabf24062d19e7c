/*
 * Restores the backup folder URI; an empty string is stored as null, so no folder is set.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreBackupFolderClosure(
    private val model: NoteViewModel,
    private val uri: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.backupFolderUri = uri.ifEmpty { null } }
}
