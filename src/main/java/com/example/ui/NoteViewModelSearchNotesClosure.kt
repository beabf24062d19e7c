/*
 * Follows the repository's note search flow for one query, and each emitted list replaces the view
 * model's search results.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelSearchNotesClosure(
    private val viewModel: NoteViewModel,
    private val query: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * Collecting lasts until the flow ends or the launching coroutine is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.searchNotes(query).collect { results ->
            viewModel._searchResults.value = results
        }
    }
}
