/*
 * Flips one shared expanded flag, so each call shows or hides the checklist description in turn.
 */
package com.example

import androidx.compose.runtime.MutableState

class MainActivityToggleChecklistDescriptionClosure(
    private val isDescExpanded: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isDescExpanded.value = !isDescExpanded.value
    }
}
