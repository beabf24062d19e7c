/*
 * Runs when the daily reminder broadcast arrives and does its work on an IO coroutine. It turns
 * today's date into the Jalali string used as the note key and reads reminder settings from
 * lifenote_settings. It notifies through showNotification only if no note for today has text. It
 * then has NoteViewModel schedule the next reminder from the stored hour and minute. Every path,
 * failures included, ends in finish on the goAsync result.
 */
package com.example

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.example.data.AppDatabase
import com.example.data.JalaliCalendar
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DailyReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // goAsync lets onReceive return while the IO work continues; the matching finish call is
        // in the finally block.
        val pendingResult = goAsync()
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            try {
                val db = AppDatabase.getDatabase(context)
                
                // Get today's date in Jalali (in Persian) format
                val gToday = LocalDate.now()
                val jToday = JalaliCalendar.gregorianToJalali(gToday)
                // The string form of the Jalali date is the key passed to getNotesForDate.
                val todayJalaliDate = jToday.toString()

                val sharedPrefs = context.getSharedPreferences("lifenote_settings", Context.MODE_PRIVATE)
                val withSound = sharedPrefs.getBoolean("daily_reminder_with_sound", true)
                // A missing value or "system_default" becomes null, so showNotification uses the
                // default sound and the default channel suffix.
                val customRingtone = sharedPrefs.getString("evening_reminder_ringtone", "system_default")?.takeIf { it != "system_default" }
                
                // 1. Get today's notes/memories to see if they have written anything
                val todayNotes = db.noteDao().getNotesForDate(todayJalaliDate).first()
                
                // A note counts only if its title or content has non-blank text
                val hasRealNote = todayNotes.any { it.title.trim().isNotEmpty() || it.content.trim().isNotEmpty() }
                
                // 2. If they haven't recorded any memory/note today, notify them!
                if (!hasRealNote) {
                    showNotification(
                        context,
                        "یادآوری شبانه LifeNote 🖋️",
                        "امروز هنوز هیچ خاطره یا یادداشتی ثبت نکردی! بیا بنویسی چه خبر بود؟",
                        withSound,
                        customRingtone = customRingtone
                    )
                }
                
                // 3. Reschedule next day's reminder
                val application = context.applicationContext as Application
                val noteViewModel = com.example.ui.NoteViewModel(application)
                // Defaults to 23:00 when no hour or minute is stored.
                val hour = sharedPrefs.getInt("daily_reminder_hour", 23)
                val minute = sharedPrefs.getInt("daily_reminder_minute", 0)
                noteViewModel.scheduleDailyNoteReminder(context, hour, minute, withSound)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                pendingResult.finish()
            }
        }
    }
}
