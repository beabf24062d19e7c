/*
 * Follows the repository's cheleh search flow for one query, and each list it emits replaces the
 * view model's cheleh results.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelSearchChelehItemsClosure(
    private val viewModel: NoteViewModel,
    private val query: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * collect suspends while the flow emits, so this coroutine runs until the flow ends or is
     * cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.searchChelehItems(query).collect { results ->
            viewModel._searchChelehResults.value = results
        }
    }
}
