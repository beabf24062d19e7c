/*
 * Restores whether the daily reminder is enabled by writing the flag onto the view model.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreDailyReminderEnabledClosure(
    private val model: NoteViewModel,
    private val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.dailyReminderEnabled = enabled }
}
