/*
 * Wraps, as a suspending block that takes a CoroutineScope, the resizing of one dialog window;
 * nothing happens when the window is null.
 */
package com.example

import android.view.Window
import kotlinx.coroutines.CoroutineScope

// Stretches the dialog window to fill the screen.
class MainActivityFullScreenDialogClosure(
    private val dialogWindow: Window?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both dimensions are MATCH_PARENT, so the window follows its parent's size instead of
        // wrapping its content.
        dialogWindow?.setLayout(
            android.view.WindowManager.LayoutParams.MATCH_PARENT,
            android.view.WindowManager.LayoutParams.MATCH_PARENT
        )
    }
}
