/*
 * Suspending block that writes the restored on or off state of the ticker into the view model.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreTickerEnabledClosure(
    private val model: NoteViewModel,
    private val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.tickerEnabled = enabled
    }
}
