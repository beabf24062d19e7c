/*
 * Opens a backup run by setting the in-progress flag and a 0.05 starting progress, with status
 * text about creating the backup structure.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelBackupStartClosure(
    private val model: NoteViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.backupRestoreInProgress = true
        model.backupRestoreProgressPercent = 0.05f
        model.backupRestoreProgressText = "در حال ایجاد ساختار پشتیبان‌یار..."
    }
}
