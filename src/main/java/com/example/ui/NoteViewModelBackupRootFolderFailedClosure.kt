/*
 * Ends a backup whose root folder could not be created: clears the in-progress flag and reports
 * failure with a fixed message, or returns null without a callback.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelBackupRootFolderFailedClosure(
    private val model: NoteViewModel,
    private val callback: ((Boolean, String) -> Unit)?
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        model.backupRestoreInProgress = false
        return callback?.invoke(false, "خطا در ایجاد پوشه اصلی پشتیبان‌گیری.")
    }
}
