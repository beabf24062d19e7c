/*
 * Records one more completed day for a cheleh, at most once per Jalali calendar day. A finished
 * item or a second tap on the same day only shows a toast and returns. Otherwise the item is
 * saved, and reaching totalDays also cancels its daily reminder.
 */
package com.example.ui

import android.content.Context
import android.widget.Toast
import com.example.data.ChelehItem
import com.example.data.JalaliCalendar
import java.time.LocalDate

suspend fun incrementChelehDay(item: ChelehItem, context: Context, viewModel: NoteViewModel) {
    val today = LocalDate.now()
    val todayJalali = JalaliCalendar.gregorianToJalali(today)
    // Month and day are zero-padded, so month 3 and day 7 give "03" and "07"; this same string is
    // saved below, so the same-day check compares exact text.
    val todayStr = "${todayJalali.year}-${String.format("%02d", todayJalali.month)}-${String.format("%02d", todayJalali.day)}"

    if (item.completedDays >= item.totalDays) {
        Toast.makeText(context, "این چله قبلاً به پایان رسیده است!", Toast.LENGTH_SHORT).show()
        return
    }

    if (item.lastCompletedDate == todayStr) {
        Toast.makeText(context, "امروز یک بار برای این چله علامت زده‌اید!", Toast.LENGTH_SHORT).show()
        return
    }

    val newCount = (item.completedDays + 1).coerceAtMost(item.totalDays)
    val updatedItem = item.copy(
        completedDays = newCount,
        lastCompletedDate = todayStr
    )

    viewModel.repository.updateChelehItem(updatedItem)

    if (newCount == item.totalDays) {
        Toast.makeText(
            context,
            "تبریک! چله «${item.title}» با موفقیت به پایان رسید 🎉",
            Toast.LENGTH_LONG
        ).show()
        viewModel.cancelDailyReminderForCheleh(context, item.id)
    }
}
