/*
 * Restores whether the daily reminder plays a sound by writing the flag onto the view model.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreDailyReminderSoundClosure(
    private val model: NoteViewModel,
    private val withSound: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.dailyReminderWithSound = withSound }
}
