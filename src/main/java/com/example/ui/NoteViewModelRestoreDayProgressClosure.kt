/*
 * Reports per-folder restore progress from the shared processed-folder counter, mapping it into
 * the 0.4 to 0.95 band with Persian-digit counts in the text.
 */
package com.example.ui

import com.example.data.JalaliCalendar

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreDayProgressClosure(
    private val viewModel: NoteViewModel,
    private val processedFolders: AtomicReference<Int?>,
    private val totalFolders: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws via !! if the reference is null at this point.
        val processed = processedFolders.get()!!
        // Example: 3 of 10 folders gives 0.3 × 0.55 + 0.4 = 0.565.
        viewModel.backupRestoreProgressPercent = ((processed.toFloat() / totalFolders) * 0.55f) + 0.4f
        viewModel.backupRestoreProgressText = "در حال بازیابی روزها (${JalaliCalendar.toPersianDigits(processed)} از ${JalaliCalendar.toPersianDigits(totalFolders)})..."
    }
}
