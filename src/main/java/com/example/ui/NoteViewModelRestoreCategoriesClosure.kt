/*
 * Reloads categories into the view model from its saved preferences; the scope argument is unused.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreCategoriesClosure(
    private val viewModel: NoteViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadCategoriesFromPrefs()
    }
}
