/*
 * Draws the body of a pinned reminder card: a one-line header with the reminder type, full name
 * and an unpin button, then the date, then up to two lines of description. The outer column fills
 * the card with 10 dp padding and stacks its children from the top-start. The unpin click handler
 * and the icon come from separate closure classes built from the captured reminder, view model and
 * color values.
 */
package com.example

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.example.data.JalaliCalendar
import com.example.data.Reminder
import com.example.ui.NoteViewModel

internal class MainActivityPinnedReminderCardClosure(
    private val reminder: Reminder,
    private val hasCustomColor: Boolean,
    private val remColor: Color,
    private val viewModel: NoteViewModel
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(card: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxSize().padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives the title all the row width left after the 24 dp button, so a
                // long name is cut with an ellipsis on one line instead of pushing the button out.
                Text(
                    text = "${reminder.type}: ${reminder.fullName}",
                    modifier = Modifier.weight(1.0f),
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
                IconButton(
                    onClick = remember(reminder, viewModel) {
                        MainActivityUnpinReminderClosure(
                            reminder,
                            viewModel
                        )
                    },
                    modifier = Modifier.size(24.dp)
                ) { MainActivityPinnedReminderIconClosure(hasCustomColor, remColor)() }
            }

            Spacer(Modifier.height(4.dp))
            // The date uses the reminder's own color only when hasCustomColor is true; otherwise
            // it falls back to the theme primary, and remColor is ignored.
            val dateCol: Color =
                if (hasCustomColor)
                    remColor
                else
                    MaterialTheme.colorScheme.primary
            Text(
                text = "تاریخ: ${
                JalaliCalendar.toPersianDigits(reminder.jalaliDate)
                }",
                color = dateCol,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelSmall
            )
            Spacer(Modifier.height(4.dp))
            // Weight 1 makes the box take the height left in the column under the date, with the
            // description placed at its top-start corner.
            Box(
                modifier = Modifier.fillMaxWidth().weight(1.0f),
                contentAlignment = Alignment.TopStart
            ) {
                // An empty description draws nothing, but the weighted box still holds its space.
                if (reminder.description.length > 0) {
                    Text(
                        text = reminder.description,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
