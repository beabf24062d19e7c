package com.example

import androidx.compose.runtime.MutableState

class MainActivityChecklistAndChelehOverlayClosure2x1x1x2x1x3x1x11x1x2x1x1x1x6x1x1(
    private val isDescExpanded: MutableState<Boolean>
) : () -> Unit {

    /**
     * Flips the expansion flag, so each call alternates between open and closed.
     */
    override fun invoke() {
        isDescExpanded.value = !isDescExpanded.value
    }
}
