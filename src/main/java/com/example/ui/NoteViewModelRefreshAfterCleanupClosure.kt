/*
 * Re-reads the cached attachment file names through the view model using the given context; the
 * scope is unused.
 */
package com.example.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRefreshAfterCleanupClosure(
    private val model: NoteViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.refreshCachedAttachmentFileNames(context)
    }
}
