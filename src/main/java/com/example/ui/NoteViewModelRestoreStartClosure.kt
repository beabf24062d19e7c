/*
 * Marks a restore as begun by setting the in-progress flag, putting the progress bar near its
 * start and setting the first status text.
 */
package com.example.ui

import kotlinx.coroutines.CoroutineScope

internal class NoteViewModelRestoreStartClosure(
    private val model: NoteViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.backupRestoreInProgress = true
        // Progress is a fraction from 0 to 1, not a percent: 0.05 here, then 0.5 midway and 1 on
        // success.
        model.backupRestoreProgressPercent = 0.05f
        model.backupRestoreProgressText = "\u062f\u0631 \u062d\u0627\u0644 \u062a\u062d\u0644\u06cc\u0644 \u067e\u0648\u0634\u0647 \u0645\u0646\u062a\u062e\u0628 \u0628\u0631\u0627\u06cc \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc..."
    }
}
