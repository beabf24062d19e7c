package com.example

import androidx.compose.runtime.MutableState
import com.example.data.ChelehItem

/**
 * Only marks the item for deletion; the actual removal waits on whatever observes this state.
 */
class MainActivityChecklistAndChelehOverlayClosure2x1x1x2x1x3x3x11x1x2x1x1x1x2x4x1(
    private val item: ChelehItem,
    private val chelehItemToDelete: MutableState<ChelehItem?>
) : Function0<Unit> {
    override fun invoke() {
        chelehItemToDelete.value = item
    }
}
