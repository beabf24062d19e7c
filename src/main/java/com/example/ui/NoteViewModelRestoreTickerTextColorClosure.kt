package com.example.ui

import kotlinx.coroutines.CoroutineScope

// Applies a single restored setting to the view model.
internal class NoteViewModelRestoreTickerTextColorClosure(private val model: NoteViewModel, private val value: String?) : suspend (CoroutineScope) -> Unit {
    /**
     * Throws NullPointerException when the restored value is null, so a missing setting aborts
     * this step.
     */
    override suspend fun invoke(scope: CoroutineScope) { model.tickerTextColorHex = value!! }
}
