/*
 * Gzip-compresses a string to bytes and back again, using Kotlin's default UTF-8 charset for both
 * the writer and the reader.
 */
package com.calvelio.oneclick.common.utils.kotlin

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

fun String.zip(): ByteArray {
    val byteArrayOutputStream = ByteArrayOutputStream()
    GZIPOutputStream(byteArrayOutputStream)
        .bufferedWriter()
        .use { out -> out.write(this) }
    // The bytes are read only after use has closed the writer, which finishes the gzip trailer.
    return byteArrayOutputStream.toByteArray()
}

fun ByteArray.unzip(): String =
    GZIPInputStream(inputStream())
        .bufferedReader()
        .use { it.readText() }
