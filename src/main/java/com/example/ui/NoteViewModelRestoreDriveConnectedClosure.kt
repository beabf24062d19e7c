/*
 * Restores the Google Drive connected flag by writing it onto the view model.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreDriveConnectedClosure(
    private val model: NoteViewModel,
    private val connected: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.googleDriveConnected = connected }
}
