/*
 * Rewrites an image file in place and returns that same File. compress builds a Compression from
 * the caller's lambda and then decodes the image, sampling it down if a resolution is set. It then
 * crops and scales the bitmap if those options are set, and encodes it back over the file. When a
 * size limit is set, it re-encodes at falling quality. compressSuspend runs the same work on the
 * IO dispatcher.
 */
package com.calvelio.oneclick.common.compressor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.calvelio.oneclick.common.compressor.constraint.Compression
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Compresses an image file in place with [BitmapFactory] and [Bitmap.compress]: samples it down to
 * the resolution, crops and scales it, then writes it in the format and quality asked for, lowering
 * the quality step by step while the file is larger than the size limit.
 */
object Compressor {

    /**
     * Each size retry lowers the quality ceiling by 10, for at most 10 retries, never below 10.
     */
    private const val SIZE_QUALITY_STEP = 10
    private const val SIZE_MAX_ITERATIONS = 10
    private const val SIZE_MIN_QUALITY = 10

    @Suppress("UNUSED_PARAMETER")
    @Throws(IOException::class)
    fun compress(context: Context, imageFile: File, compressionPatch: Compression.() -> Unit): File {
        val compression = Compression().apply(compressionPatch)

        // A null decode result, for example from a non-image file, is turned into an IOException
        // before the file is opened for writing.
        var bitmap = decode(imageFile, compression.resolution)
            ?: throw IOException("Cannot decode image ${imageFile.name}")

        if (compression.cropToSquare) {
            bitmap = cropToSquare(bitmap)
        }
        compression.scale?.let { bitmap = scale(bitmap, it) }

        val format = compression.format ?: formatOf(imageFile)
        var quality = compression.quality
        // The first write always uses the requested quality, even when a size limit is set.
        write(bitmap, imageFile, format, quality)

        compression.maxFileSize?.let { maxFileSize ->
            var iteration = 0
            // If the file is still over the limit after 10 retries, it is returned as it is.
            while (imageFile.length() > maxFileSize && iteration < SIZE_MAX_ITERATIONS) {
                // Example: quality 50 stays 50 for retries 1 to 5, then becomes 40, 30, 20 and 10,
                // and stays 10 on retry 10 because of the floor.
                iteration++
                quality = max(min(quality, 100 - iteration * SIZE_QUALITY_STEP), SIZE_MIN_QUALITY)
                // Each pass overwrites the file, so the length check reads the newest encoding.
                write(bitmap, imageFile, format, quality)
            }
        }
        return imageFile
    }

    @Throws(IOException::class)
    suspend fun compressSuspend(context: Context, imageFile: File, compressionPatch: Compression.() -> Unit): File =
        withContext(Dispatchers.IO) {
            compress(context, imageFile, compressionPatch)
        }

    private fun decode(imageFile: File, resolution: Pair<Int, Int>?): Bitmap? {
        val options = BitmapFactory.Options()
        if (resolution != null) {
            // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
            // sample size is known before the real decode.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imageFile.absolutePath, options)
            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, resolution.first, resolution.second)
            options.inJustDecodeBounds = false
        }
        return BitmapFactory.decodeFile(imageFile.absolutePath, options)
    }

    /**
     * The largest power of two that keeps both sides at least as large as the requested ones.
     */
    private fun calculateInSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Example: 4000x3000 asked at 1000x1000 has halves 2000x1500. Size 1 passes and
            // becomes 2, then 750 < 1000 stops the loop, so the image decodes at 2000x1500.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun cropToSquare(bitmap: Bitmap): Bitmap {
        val side = min(bitmap.width, bitmap.height)
        if (bitmap.width == side && bitmap.height == side) return bitmap
        // Example: 400x300 gives side 300 and x offset 50, so columns 50 to 349 are kept.
        return Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
    }

    private fun scale(bitmap: Bitmap, size: Int): Bitmap {
        val longest = max(bitmap.width, bitmap.height)
        if (longest <= size || size <= 0) return bitmap
        // Example: 2000x1500 scaled to 1000 gives a factor of 0.5 and 1000x750. max(1, ...) stops
        // a very thin side from rounding to 0.
        val factor = size.toFloat() / longest
        val width = max(1, (bitmap.width * factor).roundToInt())
        val height = max(1, (bitmap.height * factor).roundToInt())
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /**
     * Any other extension, or none, falls back to JPEG.
     */
    private fun formatOf(imageFile: File): Bitmap.CompressFormat =
        when (imageFile.extension.lowercase()) {
            "png" -> Bitmap.CompressFormat.PNG
            "webp" -> @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }

    @Throws(IOException::class)
    private fun write(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat, quality: Int) {
        // Opening the stream truncates the file, so its earlier bytes are gone once writing
        // starts.
        FileOutputStream(file).use { out ->
            if (!bitmap.compress(format, quality, out)) {
                throw IOException("Cannot write image ${file.name}")
            }
        }
    }
}
