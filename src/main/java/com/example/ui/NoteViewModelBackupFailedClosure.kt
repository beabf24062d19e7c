/*
 * Ends a failed backup by clearing the in-progress flag and passing the given error text to the
 * optional callback, else returning null.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelBackupFailedClosure(
    private val model: NoteViewModel,
    private val callback: ((Boolean, String) -> Unit)?,
    private val errorMsg: String
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        model.backupRestoreInProgress = false
        return callback?.invoke(false, errorMsg)
    }
}
