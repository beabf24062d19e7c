/*
 * Restores the evening reminder ringtone; the value must be non-null, since !! throws on null.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreEveningRingtoneClosure(private val model: NoteViewModel, private val value: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.eveningReminderRingtone = value!! }
}
