/*
 * Removes a Cheleh item in a fixed order. First it deletes any attached file, then records the
 * item as recently deleted and cancels its daily reminder by id. Last, it deletes the database row
 * and sweeps for orphaned attachments.
 */
package com.example.ui

import android.content.Context
import com.example.data.ChelehItem
import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelDeleteChelehItemClosure(
    private val item: ChelehItem,
    private val model: NoteViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (item.attachedFileUri != null) {
            model.deleteAttachmentFile(context, item.attachedFileUri)
        }
        model.setRecentlyDeleted(type = "cheleh", chelehItem = item)
        model.cancelDailyReminderForCheleh(context, item.id)
        model.repository.deleteChelehItem(item)
        model.cleanupOrphanedAttachments(context)
    }
}
