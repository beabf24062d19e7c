/*
 * Marks the captured item for deletion by writing it into shared state; nothing is deleted here.
 */
package com.example

import androidx.compose.runtime.MutableState
import com.example.data.ChelehItem

class MainActivityDeleteChelehItemClosure(
    private val item: ChelehItem,
    private val chelehItemToDelete: MutableState<ChelehItem?>
) : Function0<Unit> {
    override fun invoke() {
        chelehItemToDelete.value = item
    }
}
