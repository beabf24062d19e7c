/*
 * Follows the repository's reminder search flow for one query, and each emitted list replaces the
 * view model's reminder results.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelSearchRemindersClosure(
    private val viewModel: NoteViewModel,
    private val query: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * Collecting lasts until the flow ends or the launching coroutine is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.searchReminders(query).collect { results ->
            viewModel._searchReminderResults.value = results
        }
    }
}
