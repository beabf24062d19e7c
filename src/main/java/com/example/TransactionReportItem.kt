/*
 * Immutable report row pairing one transaction's income and expense with its note.
 */
package com.example

data class TransactionReportItem(
    val noteId: Long,
    val noteTitle: String,
    val date: String,
    val txTitle: String,
    val income: Double,
    val expense: Double,
    val timestamp: Long
)
