/*
 * Holds a raw tag, a name, a MIME type and a nullable local File.
 */
package com.example

import java.io.File

data class ParsedAttachment(
    val rawTag: String,
    val name: String,
    val localFile: File?,
    val mime: String
)
