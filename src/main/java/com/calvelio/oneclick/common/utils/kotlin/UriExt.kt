/*
 * Extensions on Uri that check whether the target still exists, read or copy its bytes, and gather
 * its name, size and MIME type into a FileInfo. Both isValid and getFileInfo branch on scheme:
 * document URIs are queried through DocumentsContract columns, other content URIs through
 * MediaStore columns, and file URIs go straight to java.io.File. The query helpers catch and log
 * any exception with Timber, then report the target as absent or return null instead of throwing.
 * Only copyFile and getExifAngle let FileNotFoundException reach the caller.
 */
package com.calvelio.oneclick.common.utils.kotlin

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.calvelio.oneclick.common.io.FileInfo
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale

private const val TAG = "Uri"

/**
 * A null granted list skips the grant check, while a non-null list must contain this exact Uri.
 * Schemes other than content and file are always treated as valid.
 */
fun Uri.isValid(context: Context, granted: List<Uri>? = null): Boolean {
    return when (scheme) {
        ContentResolver.SCHEME_CONTENT ->
            if (DocumentsContract.isDocumentUri(context, this)) {
                documentUriExists(context)
                        && (granted?.contains(this) ?: true)
            } else {
                contentUriExists(context)
            }
        // A file URI with no path counts as invalid.
        ContentResolver.SCHEME_FILE -> path?.let { File(it).exists() } ?: false
        else -> true
    }
}

fun Uri.openFile(context: Context): InputStream? =
    context.contentResolver.openInputStream(this)

@Throws(FileNotFoundException::class)
fun Uri.copyFile(
    context: Context,
    destinationDirectory: String,
    destinationFilename: String
) {
    val directory = File(destinationDirectory)
    if (!directory.exists()) {
        directory.mkdirs()
    }
    // The output file is created before the source is opened, so a null input stream leaves an
    // empty file behind.
    FileOutputStream(File(destinationDirectory, destinationFilename).absolutePath).use { output ->
        context.contentResolver.openInputStream(this)?.use {
            // The whole source is read into memory and then written in one call.
            it.readBytes().let(output::write)
        }
    }
}

private fun Uri.documentUriExists(context: Context) =
    resolveUri(context, DocumentsContract.Document.COLUMN_DOCUMENT_ID)

private fun Uri.contentUriExists(context: Context) =
    resolveUri(context, MediaStore.MediaColumns._ID)

/**
 * Queries a single column and returns true when the cursor has at least one row. A thrown query, a
 * null cursor and an empty result all give false.
 */
private fun Uri.resolveUri(context: Context, column: String): Boolean {
    return try {
        context.contentResolver.query(
            this,
            arrayOf(column),
            null,
            null,
            null
        )
    } catch (exception: Exception) {
        // Any exception is logged and treated as a missing target.
        Timber.tag(TAG).e(exception)
        null
    }?.let {
        val exists = it.moveToFirst()
        it.close()
        exists
    } ?: false
}

/**
 * Returns null for schemes other than content and file, and for any lookup that fails.
 */
fun Uri.getFileInfo(context: Context): FileInfo? = when (scheme) {
    ContentResolver.SCHEME_CONTENT ->
        if (DocumentsContract.isDocumentUri(context, this)) {
            getFileInfoFromDocumentUri(context)
        } else {
            getFileInfoFromContent(context)
        }
    ContentResolver.SCHEME_FILE -> getFileInfoFromFile()
    else -> null
}

@Throws(FileNotFoundException::class)
fun Uri.getExifAngle(context: Context): Float {
    // A null stream gives an angle of 0. The stream is closed once the reading extension returns.
    val stream = context.contentResolver.openInputStream(this) ?: return 0f
    return stream.use { it.getExifAngle() }
}

/**
 * Reads display name, size and MIME type from the first row. A missing column makes
 * getColumnIndexOrThrow throw, which is logged and yields null.
 */
private fun Uri.getFileInfoFromDocumentUri(context: Context): FileInfo? {
    val projection = arrayOf(
        DocumentsContract.Document.COLUMN_DISPLAY_NAME,
        DocumentsContract.Document.COLUMN_SIZE,
        DocumentsContract.Document.COLUMN_MIME_TYPE
    )
    return try {
        context.contentResolver.query(this, projection, null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    with(cursor) {
                        FileInfo(
                            this@getFileInfoFromDocumentUri,
                            getString(
                                getColumnIndexOrThrow(
                                    DocumentsContract.Document.COLUMN_DISPLAY_NAME
                                )
                            ),
                            getLong(
                                getColumnIndexOrThrow(
                                    DocumentsContract.Document.COLUMN_SIZE
                                )
                            ),
                            getString(
                                getColumnIndexOrThrow(
                                    DocumentsContract.Document.COLUMN_MIME_TYPE
                                )
                            )
                        )
                    }
                } else {
                    null
                }
            }
    } catch (exception: Exception) {
        Timber.tag(TAG).e(exception)
        null
    }
}

@SuppressLint("Recycle")
private fun Uri.getFileInfoFromContent(context: Context): FileInfo? {
    val projection = arrayOf(
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.SIZE
    )
    return try {
        // The type comes from the resolver, not the cursor. When it is null, FileInfo gets an
        // empty string.
        val mimeType = context.contentResolver.getType(this)
        context.contentResolver.query(this, projection, null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    with(cursor) {
                        FileInfo(
                            this@getFileInfoFromContent,
                            getString(
                                getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                            ),
                            getLong(
                                getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                            ),
                            mimeType ?: ""
                        )
                    }
                } else {
                    null
                }
            }
    } catch (exception: Exception) {
        Timber.tag(TAG).e(exception)
        null
    }
}

/**
 * File.length() gives 0 for a path that does not exist, so a missing file still yields a FileInfo
 * when its extension is known.
 */
private fun Uri.getFileInfoFromFile(): FileInfo? {
    val file = path?.let(::File) ?: return null
    val mimeType = getMimeType(file.name) ?: return null
    return FileInfo(
        this,
        file.name,
        file.length(),
        mimeType
    )
}

/**
 * Uses the text after the last dot, lower-cased, to find the type. For example, "Photo.JPG" looks
 * up "jpg", while "archive." and "README" give null.
 */
private fun getMimeType(filename: String): String? {
    if (!filename.contains(".")) return null
    val dotIndex = filename.lastIndexOf(".")
    if (dotIndex < 0 || dotIndex >= filename.length - 1) return null
    val extension = filename.substring(dotIndex + 1).lowercase(Locale.ROOT)
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}
