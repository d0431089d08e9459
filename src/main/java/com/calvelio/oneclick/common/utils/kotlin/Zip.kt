package com.calvelio.oneclick.common.utils.kotlin

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

fun zip(content: String): ByteArray {
    val byteArrayOutputStream = ByteArrayOutputStream()
    GZIPOutputStream(byteArrayOutputStream)
        .bufferedWriter()
        .use { out -> out.write(content) }
    return byteArrayOutputStream.toByteArray()
}

/**
 * Expects GZIP data holding UTF-8 text, as written by zip.
 */
fun unzip(content: ByteArray): String =
    GZIPInputStream(content.inputStream())
        .bufferedReader()
        .use { it.readText() }
