/*
 * Sets backup progress to 0.6 with status text about sorting notes by Jalali date, the value where
 * per-day backup progress starts.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelBackupNotesProgressClosure(
    private val model: NoteViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.backupRestoreProgressPercent = 0.6f
        model.backupRestoreProgressText = "در حال تحلیل و دسته‌بندی یادداشت‌ها بر اساس تاریخ شمسی..."
    }
}
