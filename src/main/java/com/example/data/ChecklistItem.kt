/*
 * Declares the Room row kept in checklist_items, where an id of 0 counts as unset so Room
 * generates the key on insert, and timestamp defaults to when the object is built.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Nothing here ties alarmTime to alarmDateStr or alarmTimeStr, so each may be null on its own.
 */
@Entity(tableName = "checklist_items")
data class ChecklistItem(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val isCompleted: Boolean = false,
    val alarmTime: Long? = null,
    val alarmDateStr: String? = null,
    val alarmTimeStr: String? = null,
    val timestamp: Long = System.currentTimeMillis(),
    val isPinned: Boolean = false,
    val customOrder: Int = 0,
    val description: String = "",
    val ringtoneUri: String? = null, // Custom ringtone audio URI
    val attachedFileUri: String? = null, // Attached file URI string
    val attachedFileName: String? = null, // Display name of the attached file
    val category: String = "همه"
)
