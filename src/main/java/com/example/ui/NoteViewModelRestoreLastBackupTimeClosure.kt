/*
 * Suspending block that copies a restored last-backup time into the view model's lastBackupTime
 * field.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreLastBackupTimeClosure(
    private val model: NoteViewModel,
    private val time: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.lastBackupTime = time }
}
