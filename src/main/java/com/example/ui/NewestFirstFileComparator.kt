/*
 * Sorts files by modification time, newest first; equal times compare equal.
 */
package com.example.ui

import java.io.File

// --- File Comparators ---
class NewestFirstFileComparator<T : File> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(b.lastModified(), a.lastModified())
    }
}
