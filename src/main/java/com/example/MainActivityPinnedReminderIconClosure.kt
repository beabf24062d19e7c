/*
 * Renders the pin marker of a pinned reminder as a composable function object, so the colour
 * choice is fixed from the two constructor values when the object is built.
 */
package com.example

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Pin icon of a pinned reminder card: the reminder's own colour when it has one, else primary.
 */
internal class MainActivityPinnedReminderIconClosure(
    private val hasCustomColor: Boolean,
    private val remColor: Color
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The custom colour is used only when hasCustomColor is true; otherwise remColor is
        // ignored and the theme's primary colour is used.
        Icon(
            imageVector = Icons.Filled.PushPin,
            contentDescription = "برداشتن سنجاق",
            modifier = Modifier.size(18.dp),
            tint = if (hasCustomColor) remColor else MaterialTheme.colorScheme.primary
        )
    }
}
