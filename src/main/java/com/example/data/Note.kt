/*
 * Defines the Room row stored in the notes table, whose id Room fills in on insert when left at 0,
 * and adds a check for checklist markers in the content.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notes")
data class Note(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val jalaliDate: String,
    val title: String,
    val content: String,
    val category: String = "روزمرگی",
    val colorHex: String = "#FFFFFF",
    val mood: String = "neutral",
    val timestamp: Long = System.currentTimeMillis(),
    val customEmoji: String? = null,
    val customMoodDetails: String? = null,
    val moodValue: Int = 3,
    val income: Double = 0.0,
    val expense: Double = 0.0,
    val isPinned: Boolean = false,
    val customOrder: Int = 0,
    val financialTransactionsJson: String = ""
) {
    /**
     * True if content holds any of the marker substrings anywhere, for example "buy\n- [x] milk";
     * there is no check that a marker starts a line.
     */
    fun hasChecklist(): Boolean {
        return content.contains("- [ ]") || content.contains("- [x]") || content.contains("- [X]") || content.contains("❏") || content.contains("\u2327")
    }
}
