package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A birthday or event. jalaliDate uses the same layout as JalaliCalendar's toString(), and the
 * alarm fires notifyOffset before it, again by repeatType ("هر سال" or "هر N روز").
 */
@Entity(tableName = "reminders")
data class Reminder(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val type: String = "تولد",
    val fullName: String,
    val jalaliDate: String,
    val isWithSound: Boolean = true,
    val ringtone: String = "default",
    val notifyOffset: String = "روز قبل",
    val repeatType: String = "هر سال",
    val description: String = "",
    val smsText: String = "",
    val colorHex: String = "#E53935",
    val timestamp: Long = System.currentTimeMillis(),
    val customOrder: Int = 0,
    val isPinned: Boolean = false,
    val attachedFileUri: String? = null,
    val attachedFileName: String? = null,
    val category: String = "همه"
)
