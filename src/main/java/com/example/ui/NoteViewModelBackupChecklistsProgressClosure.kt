/*
 * Sets backup progress to 0.2 with status text about saving checklists; the scope argument is
 * never used.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelBackupChecklistsProgressClosure(
    private val model: NoteViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.backupRestoreProgressPercent = 0.2f
        model.backupRestoreProgressText = "در حال ذخیره‌سازی چک‌لیست‌ها..."
    }
}
