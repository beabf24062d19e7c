/*
 * Draws a 20 dp pin icon for one Cheleh item, with no click handling of its own.
 */
package com.example

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.ChelehItem

class MainActivityChelehPinIconClosure(
    private val item: ChelehItem
) {
    @Composable
    operator fun invoke() {
        // The tint shows the pinned state: primary colour when item.isPinned is true, otherwise
        // onSurfaceVariant faded to 40 percent alpha.
        Icon(
            imageVector = Icons.Default.PushPin,
            contentDescription = "سنجاق کردن",
            modifier = Modifier.size(20.dp),
            tint = if (item.isPinned) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f)
        )
    }
}
