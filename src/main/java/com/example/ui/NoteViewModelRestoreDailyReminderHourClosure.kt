/*
 * Restores the daily reminder hour onto the view model, copying the value without range checks.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreDailyReminderHourClosure(
    private val model: NoteViewModel,
    private val hour: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.dailyReminderHour = hour }
}
