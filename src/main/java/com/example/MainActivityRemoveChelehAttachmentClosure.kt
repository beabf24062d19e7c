/*
 * Removes the attachment from one cheleh item by saving it again through the view model, with its
 * other fields passed back as they are.
 */
package com.example

import android.content.Context
import com.example.data.ChelehItem
import com.example.ui.NoteViewModel

class MainActivityRemoveChelehAttachmentClosure(
    private val viewModel: NoteViewModel,
    private val context: Context,
    private val item: ChelehItem
) : () -> Unit {

    override fun invoke() {
        // A null reminder hour or minute becomes 16 or 0, so an item with no stored time is saved
        // with 16:00; the two trailing nulls clear the attachment.
        viewModel.updateChelehItem(
            context,
            item,
            item.title,
            item.description,
            item.totalDays,
            item.isReminderEnabled,
            item.dailyReminderHour ?: 16,
            item.dailyReminderMinute ?: 0,
            item.reminderWithSound,
            item.ringtoneUri,
            null,
            null
        )
    }
}
