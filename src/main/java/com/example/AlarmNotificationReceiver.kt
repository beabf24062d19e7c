/*
 * Turns a fired alarm broadcast into a notification built from the intent's extras. When the
 * intent carries an item id, it then re-arms the next alarm in the background. It keeps the
 * broadcast alive with goAsync, reads the Cheleh item or reminder from AppDatabase on an IO
 * coroutine, and hands scheduling to a newly built NoteViewModel. The channel id decides which
 * table the id belongs to.
 */
package com.example

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.example.ui.NoteViewModel
import kotlinx.coroutines.launch

class AlarmNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Missing extras fall back to defaults: a fixed title, sound on, and the reminder channel.
        // The ringtone may stay null, and an item id of -1 means nothing is rescheduled.
        val title = intent.getStringExtra("item_title") ?: "یادآوری کار"
        val withSound = intent.getBooleanExtra("with_sound", true)
        val channelId = intent.getStringExtra("channel_id") ?: "lifenote_reminder"
        val ringtone = intent.getStringExtra("custom_ringtone")
        val itemId = intent.getLongExtra("item_id", -1L)

        showNotification(
            context,
            "🔔 یادآوری: $title",
            "هم‌اکنون نوبت انجام این فعالیت است.",
            withSound,
            channelId,
            ringtone
        )

        // اگر زمان‌بندی‌های تکراری باشند، آلارم بعدی را پس از فعال شدن این یکی بازگذاری و ثبت می‌کنیم
        if (itemId != -1L) {
            // goAsync keeps the broadcast alive after onReceive returns so the database work can
            // finish. The finally block releases it on both success and exception.
            val pendingResult = goAsync()
            val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO)
            scope.launch {
                try {
                    val db = com.example.data.AppDatabase.getDatabase(context)
                    
                    // Any channel other than these two gets only the notification and no follow-up
                    // alarm.
                    if (channelId == "lifenote_cheleh") {
                        val chelehItem = db.noteDao().getChelehItemById(itemId)
                        if (chelehItem != null && chelehItem.isReminderEnabled) {
                            // A null reminder time falls back to 09:00.
                            val hour = chelehItem.dailyReminderHour ?: 9
                            val minute = chelehItem.dailyReminderMinute ?: 0
                            val application = context.applicationContext as android.app.Application
                            val viewModel = NoteViewModel(application)
                            viewModel.scheduleDailyReminderForCheleh(
                                context,
                                chelehItem.id,
                                chelehItem.title,
                                hour,
                                minute,
                                chelehItem.reminderWithSound,
                                chelehItem.ringtoneUri
                            )
                        }
                    } else if (channelId == "lifenote_reminder") {
                        // اگر ریمایندر است، ID واقعی حذف آفست 100000
                        val actualReminderId = itemId - NoteViewModel.REMINDER_ID_OFFSET
                        // The incoming id is the reminder key plus REMINDER_ID_OFFSET, so an id of
                        // offset+5 looks up reminder 5.
                        val reminder = db.noteDao().getReminderById(actualReminderId)
                        if (reminder != null) {
                            // Because && binds tighter than ||, this matches the yearly label, or
                            // any label that starts with "هر " and ends with " روز". No other
                            // repeat type is re-armed here.
                            val isLoopingRepeat = reminder.repeatType == "هر سال" || reminder.repeatType.startsWith("هر ") && reminder.repeatType.endsWith(" روز")
                            if (isLoopingRepeat) {
                                val application = context.applicationContext as android.app.Application
                                val viewModel = NoteViewModel(application)
                                viewModel.scheduleAlarmForReminder(context, reminder)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Failures are only logged, with no retry, so the next alarm may simply not be
                    // set.
                    e.printStackTrace()
                } finally {
                    pendingResult.finish()
                }
            }
        }
    }
}
