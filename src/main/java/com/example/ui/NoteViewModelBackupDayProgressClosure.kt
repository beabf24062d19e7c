/*
 * Reports per-day backup progress by reading the shared processed-day counter and mapping it into
 * the 0.6 to 0.95 band of the bar, with Persian-digit counts in the text.
 */
package com.example.ui

import com.example.data.JalaliCalendar
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelBackupDayProgressClosure(
    private val model: NoteViewModel,
    private val processedDays: AtomicReference<Int?>,
    private val totalDays: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The reference must hold a count when this runs, or !! throws.
        val processed = processedDays.get()!!
        // Example: 5 of 20 days gives 0.6 + 0.25 × 0.35 = 0.6875.
        model.backupRestoreProgressPercent = 0.6f + (processed.toFloat() / totalDays.toFloat() * 0.35f)
        model.backupRestoreProgressText = "در حال ایجاد پوشه روزهای یادداشت (${JalaliCalendar.toPersianDigits(processed)} از ${JalaliCalendar.toPersianDigits(totalDays)})..."
    }
}
