/*
 * Advances backup progress to 0.4 with status text about saving the chelehs; invoke ignores the
 * scope it is given.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelBackupChelehsProgressClosure(
    private val model: NoteViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.backupRestoreProgressPercent = 0.4f
        model.backupRestoreProgressText = "در حال ذخیره‌سازی فعالیت‌های مستمر چله..."
    }
}
