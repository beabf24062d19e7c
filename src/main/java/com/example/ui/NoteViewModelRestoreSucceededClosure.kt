/*
 * Finishes a successful restore by reloading the notes for the selected date and the cached
 * attachment names, then filling the bar to 1. It keeps that finished state for 800 ms before it
 * clears the in-progress flag, and finally reports success with the restored note count.
 */
package com.example.ui

import android.content.Context

import com.example.data.JalaliCalendar

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class NoteViewModelRestoreSucceededClosure(
    private val viewModel: NoteViewModel,
    private val context: Context,
    private val onComplete: (Boolean, String) -> Unit,
    private val notesRestored: AtomicReference<Int?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadNotesForSelectedDate()
        viewModel.refreshCachedAttachmentFileNames(context)
        viewModel.backupRestoreProgressPercent = 1f
        viewModel.backupRestoreProgressText = "بازیابی اطلاعات با موفقیت کامل شد!"
        // This pause keeps the full bar and the final text in place before the in-progress flag is
        // cleared.
        delay(800L)
        viewModel.backupRestoreInProgress = false
        // A null count in notesRestored throws before onComplete runs; a count of 1 appears as ۱
        // in the message.
        onComplete(true, "بازیابی ${JalaliCalendar.toPersianDigits(notesRestored.get()!!)} یادداشت با موفقیت پایان یافت.")
    }
}
