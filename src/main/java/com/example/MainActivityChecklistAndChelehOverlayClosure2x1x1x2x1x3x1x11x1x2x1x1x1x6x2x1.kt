package com.example

import android.content.Context
import com.example.data.ChecklistItem
import com.example.ui.NoteViewModel

class MainActivityChecklistAndChelehOverlayClosure2x1x1x2x1x3x1x11x1x2x1x1x1x6x2x1(
    private val viewModel: NoteViewModel,
    private val context: Context,
    private val item: ChecklistItem
) : () -> Unit {

    /**
     * Sends the item's own stored values back unchanged. Only the last two arguments differ: they
     * are always null here.
     */
    override fun invoke() {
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
