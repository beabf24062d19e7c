/*
 * Copies one Cheleh item's fields into the edit form's shared Compose state holders, then records
 * the item as the one being edited.
 */
package com.example

import androidx.compose.runtime.MutableState
import com.example.data.ChelehItem

class MainActivityEditChelehItemClosure(
    private val item: ChelehItem,
    private val chelehInputTitle: MutableState<String>,
    private val chelehInputDesc: MutableState<String>,
    private val chelehSelectedDays: MutableState<Int>,
    private val showCustomDaysInput: MutableState<Boolean>,
    private val chelehReminderEnabled: MutableState<Boolean>,
    private val chelehReminderHour: MutableState<Int>,
    private val chelehReminderMinute: MutableState<Int>,
    private val chelehReminderWithSound: MutableState<Boolean>,
    private val chelehRingtone: MutableState<String>,
    private val chelehAttachedFileUri: MutableState<String?>,
    private val chelehAttachedFileName: MutableState<String?>,
    private val chelehInputCategory: MutableState<String>,
    private val chelehItemToEdit: MutableState<ChelehItem?>
) : Function0<Unit> {
    override fun invoke() {
        chelehInputTitle.value = item.title
        chelehInputDesc.value = item.description
        chelehSelectedDays.value = item.totalDays
        // The custom-days field is hidden on every edit, whatever totalDays holds.
        showCustomDaysInput.value = false
        chelehReminderEnabled.value = item.isReminderEnabled
        // Missing reminder times fall back to 16:00; a null hour and a null minute give 16 and 0.
        chelehReminderHour.value = item.dailyReminderHour ?: 16
        chelehReminderMinute.value = item.dailyReminderMinute ?: 0
        chelehReminderWithSound.value = item.reminderWithSound
        // A null ringtoneUri is replaced by a fixed label string rather than left null.
        chelehRingtone.value = item.ringtoneUri ?: "پیش\u200cفرض"
        chelehAttachedFileUri.value = item.attachedFileUri
        chelehAttachedFileName.value = item.attachedFileName
        chelehInputCategory.value = item.category
        // Written after every field, so anything reacting to chelehItemToEdit finds the form
        // already filled.
        chelehItemToEdit.value = item
    }
}
