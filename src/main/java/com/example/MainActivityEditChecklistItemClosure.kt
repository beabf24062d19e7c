/*
 * Fills the checklist editing form from an existing item. Each field of the item is copied into
 * its own MutableState, and the item itself is stored last. Code reading those states then sees a
 * form prefilled with the item's current values.
 */
package com.example

import androidx.compose.runtime.MutableState
import com.example.data.ChecklistItem

class MainActivityEditChecklistItemClosure(
    private val item: ChecklistItem,
    private val checklistInputTitle: MutableState<String>,
    private val checklistInputDesc: MutableState<String>,
    private val selectedAlarmTime: MutableState<Long?>,
    private val selectedAlarmDateStr: MutableState<String?>,
    private val selectedAlarmTimeStr: MutableState<String?>,
    private val checklistReminderWithSound: MutableState<Boolean>,
    private val checklistRingtone: MutableState<String>,
    private val checklistAttachedFileUri: MutableState<String?>,
    private val checklistAttachedFileName: MutableState<String?>,
    private val checklistInputCategory: MutableState<String>,
    private val checklistItemToEdit: MutableState<ChecklistItem?>
) : () -> Unit {

    override fun invoke() {
        checklistInputTitle.value = item.title
        checklistInputDesc.value = item.description
        selectedAlarmTime.value = item.alarmTime
        selectedAlarmDateStr.value = item.alarmDateStr
        selectedAlarmTimeStr.value = item.alarmTimeStr
        // A ringtone of "silent" marks a reminder without sound.
        checklistReminderWithSound.value = item.ringtoneUri != "silent"
        // Both "silent" and null fall back to the default label. For example, "silent" gives sound
        // off with the default label, and null gives sound on with the default label.
        checklistRingtone.value = if (item.ringtoneUri == "silent") "پیش‌فرض" else (item.ringtoneUri ?: "پیش‌فرض")
        checklistAttachedFileUri.value = item.attachedFileUri
        checklistAttachedFileName.value = item.attachedFileName
        checklistInputCategory.value = item.category
        // Keeps the source item next to the copied fields, so the form state stays tied to the
        // item it came from.
        checklistItemToEdit.value = item
    }
}
