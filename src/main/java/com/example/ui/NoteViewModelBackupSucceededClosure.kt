/*
 * Finishes a successful backup: fills the bar to 1.0, records the current time on the model and
 * under last_backup_time in lifenote_settings, waits, then clears the in-progress flag and reports
 * success with text chosen by isActualFull.
 */
package com.example.ui

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class NoteViewModelBackupSucceededClosure(
    private val model: NoteViewModel,
    private val context: Context,
    private val isActualFull: Boolean,
    private val callback: ((Boolean, String) -> Unit)?
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        model.backupRestoreProgressPercent = 1.0f
        model.backupRestoreProgressText = "پشتیبان‌گیری سلسله‌مراتبی با موفقیت تکمیل شد!"
        val now = System.currentTimeMillis()
        model.lastBackupTime = now
        val sharedPrefs = context.getSharedPreferences("lifenote_settings", Context.MODE_PRIVATE)
        sharedPrefs.edit().putLong("last_backup_time", now).apply()
        // The in-progress flag stays set at 100 percent for 800 ms before being cleared.
        delay(800)
        model.backupRestoreInProgress = false
        val passedBackupType = if (isActualFull) "پشتیبان‌گیری کامل انجام شد" else "پشتیبان‌گیری هوشمند انجام شد"
        return callback?.invoke(true, passedBackupType)
    }
}
