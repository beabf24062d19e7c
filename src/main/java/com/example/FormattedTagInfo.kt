/*
 * Holds a type, a start index and a value that defaults to empty.
 */
package com.example

private data class FormattedTagInfo(val type: String, val start: Int, val value: String = "")
