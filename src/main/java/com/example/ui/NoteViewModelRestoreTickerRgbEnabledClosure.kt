/*
 * Suspending block that writes the restored ticker RGB flag into the view model, unchanged.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreTickerRgbEnabledClosure(private val model: NoteViewModel, private val value: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.tickerRgbEnabled = value }
}
