/*
 * Restores the backup frequency; the value must be non-null, since a null makes !! throw.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreBackupFrequencyClosure(
    private val model: NoteViewModel,
    private val frequency: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.backupFrequency = frequency!! }
}
