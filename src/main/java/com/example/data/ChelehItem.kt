package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stored in cheleh_items; Room treats id 0 as unset and generates a key on insert. Nothing here
 * keeps completedDays within totalDays, and the reminder hour and minute stay nullable whatever
 * isReminderEnabled holds.
 */
@Entity(tableName = "cheleh_items")
data class ChelehItem(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val description: String,
    val totalDays: Int,
    val completedDays: Int = 0,  // Number of days marked as done
    val creationTimestamp: Long = System.currentTimeMillis(),
    val lastCompletedDate: String? = null, // Date string of the last completed day
    val dailyReminderHour: Int? = null,
    val dailyReminderMinute: Int? = null,
    val reminderWithSound: Boolean = true,
    val isReminderEnabled: Boolean = false,
    val isPinned: Boolean = false,
    val customOrder: Int = 0,
    val ringtoneUri: String? = null, // Custom ringtone audio URI
    val attachedFileUri: String? = null, // Attached file URI string
    val attachedFileName: String? = null, // Display name of the attached file
    val category: String = "همه"
)
