/*
 * Restores the connected Google Drive email; a null value makes !! throw instead of being stored.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreDriveEmailClosure(
    private val model: NoteViewModel,
    private val email: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.googleDriveConnectedEmail = email!! }
}
