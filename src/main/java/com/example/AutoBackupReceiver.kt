/*
 * Runs the scheduled automatic backup when its alarm fires. It first checks the enabled flag and
 * the saved folder URI, then asks a fresh NoteViewModel whether a run is due. It waits on the
 * callback-based backup by suspending, stores the success timestamp, posts a result notification
 * and schedules the next alarm. The work runs on the Main dispatcher under goAsync.
 */
package com.example

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.example.ui.NoteViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class AutoBackupReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val pendingResult = goAsync()
        val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main)
        scope.launch {
            try {
                val prefs = context.getSharedPreferences("lifenote_settings", Context.MODE_PRIVATE)
                val enabled = prefs.getBoolean("auto_backup_enabled", false)
                // These early returns skip rescheduling, so a disabled setting or missing folder
                // ends the alarm chain. finally still calls finish.
                if (!enabled) return@launch
                val uriStr = prefs.getString("backup_folder_uri", null) ?: return@launch
                
                val application = context.applicationContext as android.app.Application
                val viewModel = NoteViewModel(application)
                
                // Double check if it's actually time to run the backup
                val shouldRun = viewModel.isTimeForAutoBackup(context)
                if (shouldRun) {
                    var errMsg: String? = null
                    // This bridges the backup callback into a suspended Boolean. The isActive
                    // check avoids resuming twice if the callback fires more than once.
                    val result = suspendCancellableCoroutine<Boolean> { cont ->
                        viewModel.performHierarchicalLocalBackup(context, false) { res, msg ->
                            if (!res) errMsg = msg
                            if (cont.isActive) cont.resume(res)
                        }
                    }
                    
                    if (result) {
                        // The timestamp is written only on success, so a failed run does not count
                        // as the last backup.
                        prefs.edit().putLong("last_auto_backup_timestamp", System.currentTimeMillis()).apply()
                        showNotification(
                            context,
                            "💾 پشتیبان‌گیری خودکار هوشمند",
                            "پشتیبان‌گیری خودکار هوشمند با موفقیت انجام شد.",
                            false,
                            "lifenote_autobackup"
                        )
                    } else {
                        // Failure alerts use sound, and a generic message replaces a null errMsg.
                        showNotification(
                            context,
                            "⚠️ خطای پشتیبان‌گیری خودکار",
                            "خطا: ${errMsg ?: "عدم دسترسی یا خطای ناشناخته"}",
                            true,
                            "lifenote_autobackup"
                        )
                    }
                    // Always re-schedule the next run
                    viewModel.scheduleAutoBackupAlarm(context)
                } else {
                    // A run that is not yet due still reschedules, keeping the alarm chain going.
                    viewModel.scheduleAutoBackupAlarm(context)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Releases the broadcast on every path, including the early returns and
                // exceptions.
                pendingResult.finish()
            }
        }
    }
}
