/*
 * Writes a restored auto-backup minute onto the view model, taking the value unchanged.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreAutoBackupMinuteClosure(private val model: NoteViewModel, private val value: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.autoBackupMinute = value }
}
