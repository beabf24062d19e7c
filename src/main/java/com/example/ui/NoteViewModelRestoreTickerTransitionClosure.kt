/*
 * Suspending block that applies a restored ticker transition model; a null value throws
 * NullPointerException.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreTickerTransitionClosure(private val model: NoteViewModel, private val value: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.tickerTransitionModel = value!! }
}
