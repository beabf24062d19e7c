/*
 * Suspending block that writes the restored ticker text size, in sp, into the view model.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreTickerTextSizeClosure(private val model: NoteViewModel, private val value: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.tickerTextSizeSp = value }
}
