/*
 * Writes each emitted note list into the view model's _notesForSelectedDate, replacing the
 * previous list.
 */
package com.example.ui

import com.example.data.Note
import kotlinx.coroutines.flow.FlowCollector

class NotesCollector(private val viewModel: NoteViewModel) : FlowCollector<List<Note>> {
    override suspend fun emit(value: List<Note>) {
        viewModel._notesForSelectedDate.value = value
    }
}
