/*
 * Removes the attachment from one checklist item by saving the item again through the view model,
 * with every other field copied unchanged.
 */
package com.example

import android.content.Context
import com.example.data.ChecklistItem
import com.example.ui.NoteViewModel

class MainActivityRemoveChecklistAttachmentClosure(
    private val viewModel: NoteViewModel,
    private val context: Context,
    private val item: ChecklistItem
) : () -> Unit {

    override fun invoke() {
        // The two trailing nulls go where the attachment values would; every earlier argument
        // repeats the item's current field.
        viewModel.updateChecklistItem(
            context,
            item,
            item.title,
            item.description,
            item.alarmTime,
            item.alarmDateStr,
            item.alarmTimeStr,
            item.ringtoneUri,
            null,
            null
        )
    }
}
