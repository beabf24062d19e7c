/*
 * Restores the daily reminder minute onto the view model, copying the value without range checks.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreDailyReminderMinuteClosure(
    private val model: NoteViewModel,
    private val minute: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.dailyReminderMinute = minute }
}
