/*
 * Steps a Cheleh item's completed days back by one, clears its last completion date and saves the
 * copy. At zero nothing is saved, so the count never drops below zero.
 */
package com.example.ui

import com.example.data.ChelehItem
import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelDecrementChelehDayClosure(
    private val item: ChelehItem,
    private val model: NoteViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (item.completedDays > 0) {
            val updatedItem = item.copy(completedDays = item.completedDays - 1, lastCompletedDate = null)
            model.repository.updateChelehItem(updatedItem)
        }
    }
}
