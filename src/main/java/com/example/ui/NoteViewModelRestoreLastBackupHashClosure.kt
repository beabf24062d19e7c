/*
 * Suspending block that copies a restored backup hash into the view model; a null value throws
 * NullPointerException.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreLastBackupHashClosure(private val model: NoteViewModel, private val value: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.lastBackupHash = value!! }
}
