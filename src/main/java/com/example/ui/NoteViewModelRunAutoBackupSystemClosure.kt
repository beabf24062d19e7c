/*
 * Runs one automatic backup check. It stops when auto backup is off, and shows a toast when no
 * folder is set. Otherwise it asks the view model whether a backup is due, then starts a local
 * backup whose callback records the time and posts a notification.
 */
package com.example.ui

import android.content.Context
import android.widget.Toast
import com.example.showNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NoteViewModelRunAutoBackupSystemClosure(
    private val context: Context,
    private val model: NoteViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val prefs = context.getSharedPreferences("lifenote_settings", Context.MODE_PRIVATE)
            if (!prefs.getBoolean("auto_backup_enabled", false)) return
            val folderUriStr = prefs.getString("backup_folder_uri", null)
            if (folderUriStr == null) {
                // A toast has to be shown on the main thread, so the code switches there first;
                // the run then ends without a backup.
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "پشتیبان‌گیری خودکار فعال شده است اما پوشه ذخیره تعیین نشده است! لطفاً ابتدا یک پوشه تعیین کنید.", Toast.LENGTH_LONG).show()
                }
                return
            }
            
            if (model.isTimeForAutoBackup(context)) {
                // The time is read before the backup starts, so the saved timestamp marks when the
                // backup began rather than when the callback ran.
                val currentTimeMillis = System.currentTimeMillis()
                model.performHierarchicalLocalBackup(context, false) { success, msg ->
                    if (success) {
                        prefs.edit().putLong("last_auto_backup_timestamp", currentTimeMillis).apply()
                        showNotification(
                            context,
                            "💾 پشتیبان‌گیری خودکار هوشمند",
                            "پشتیبان‌گیری خودکار هوشمند با موفقیت انجام شد.",
                            false,
                            "lifenote_autobackup"
                        )
                    } else {
                        showNotification(
                            context,
                            "⚠️ خطای پشتیبان‌گیری خودکار",
                            "خطا: $msg",
                            true,
                            "lifenote_autobackup"
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
