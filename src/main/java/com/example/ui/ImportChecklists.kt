/*
 * Reads each JSON object in the array into a ChecklistItem and inserts it through the view model's
 * repository, one at a time in array order. Missing keys fall back to defaults, and blank optional
 * strings become null.
 */
package com.example.ui

import com.example.data.ChecklistItem
import org.json.JSONArray

// --- Sub-Importers ---
suspend fun importChecklists(checklistsArray: JSONArray, viewModel: NoteViewModel) {
    for (i in 0 until checklistsArray.length()) {
        val obj = checklistsArray.getJSONObject(i)
        // An alarmTime of -1 or a missing key both give null; a non-numeric alarmTime makes
        // getLong throw, which stops the import partway through.
        val checklist = ChecklistItem(
            id = obj.optLong("id", 0),
            title = obj.optString("title", ""),
            description = obj.optString("description", ""),
            isCompleted = obj.optBoolean("isCompleted", false),
            alarmTime = if (obj.has("alarmTime") && obj.getLong("alarmTime") != -1L) obj.getLong("alarmTime") else null,
            alarmDateStr = obj.optString("alarmDateStr", "").takeIf { it.isNotEmpty() },
            alarmTimeStr = obj.optString("alarmTimeStr", "").takeIf { it.isNotEmpty() },
            timestamp = obj.optLong("timestamp", System.currentTimeMillis()),
            isPinned = obj.optBoolean("isPinned", false),
            attachedFileUri = obj.optString("attachedFileUri", "").takeIf { it.isNotEmpty() },
            attachedFileName = obj.optString("attachedFileName", "").takeIf { it.isNotEmpty() }
        )
        viewModel.repository.insertChecklistItem(checklist)
    }
}
