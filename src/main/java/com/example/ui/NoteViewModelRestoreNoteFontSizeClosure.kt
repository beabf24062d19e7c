/*
 * Suspending block that applies a restored note font size to the view model, unchanged.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreNoteFontSizeClosure(private val model: NoteViewModel, private val value: Float) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.noteFontSize = value }
}
