/*
 * Draws a 20 dp push-pin icon for one checklist item, packaged as an object that can fill any
 * `@Composable () -> Unit` slot; the color is chosen from the item's pinned flag each time it is
 * composed.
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
import com.example.data.ChecklistItem

class MainActivityChecklistPinIconClosure(
    private val item: ChecklistItem
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Pinned items use the theme's primary color, while unpinned ones use onSurfaceVariant at
        // 40% alpha, so the pin looks faded.
        Icon(
            imageVector = Icons.Filled.PushPin,
            contentDescription = "سنجاق کردن",
            modifier = Modifier.size(20.dp),
            tint = if (item.isPinned) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f)
        )
    }
}
