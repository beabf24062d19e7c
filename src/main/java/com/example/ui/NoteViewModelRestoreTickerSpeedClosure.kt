/*
 * Suspending block that writes the restored ticker speed into the view model, with no range check.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreTickerSpeedClosure(private val model: NoteViewModel, private val value: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.tickerSpeed = value }
}
