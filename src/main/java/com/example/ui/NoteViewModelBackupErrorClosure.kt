/*
 * Ends a backup that threw: clears the in-progress flag, then reports failure with the exception
 * message, returning null when no callback is given.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelBackupErrorClosure(
    private val model: NoteViewModel,
    private val callback: ((Boolean, String) -> Unit)?,
    private val e: Exception
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        model.backupRestoreInProgress = false
        return callback?.invoke(false, "خطا در فرآیند پشتیبان‌گیری: ${e.message}")
    }
}
