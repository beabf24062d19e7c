/*
 * Lists the file names in the app's private attachments folder on the calling dispatcher, then
 * hands that set to the view model on the main thread through a second closure.
 */
package com.example.ui

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NoteViewModelRefreshCachedAttachmentFileNamesClosure(
    private val context: Context,
    private val model: NoteViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dir = File(context.filesDir, "attachments")
        val names = if (dir.exists() && dir.isDirectory) {
            // A missing folder and a null listing both yield an empty set.
            dir.list()?.toSet() ?: emptySet()
        } else {
            emptySet()
        }
        // Hand the collected names over to the view model on the main thread
        withContext(Dispatchers.Main, NoteViewModelPublishAttachmentFileNamesClosure(model, names))
    }
}
