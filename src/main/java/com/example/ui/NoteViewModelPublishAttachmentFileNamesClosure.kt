/*
 * Publishes a set of attachment file names to the view model's cache field, ignoring the scope
 * argument.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelPublishAttachmentFileNamesClosure(
    private val viewModel: NoteViewModel,
    private val names: Set<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.cachedAttachmentFileNames = names
    }
}
