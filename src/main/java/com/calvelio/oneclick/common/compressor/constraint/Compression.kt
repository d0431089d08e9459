package com.calvelio.oneclick.common.compressor.constraint

import android.graphics.Bitmap

/**
 * The settings of one compression, filled in by the constraint functions below.
 */
class Compression {
    /** Maximum width and height; the image is sampled down until it fits. Null: no limit. */
    internal var resolution: Pair<Int, Int>? = null

    /** Encoder quality, 0..100. */
    internal var quality: Int = DEFAULT_QUALITY

    /** Output format; null keeps the format that the file's extension names. */
    internal var format: Bitmap.CompressFormat? = null

    /** Maximum file size in bytes; the quality is lowered step by step until it fits. */
    internal var maxFileSize: Long? = null

    /** The longest side is scaled to at most this many pixels. */
    internal var scale: Int? = null

    /** Crops the centre square of the image. */
    internal var cropToSquare: Boolean = false

    companion object {
        internal const val DEFAULT_QUALITY = 100
    }
}

fun Compression.resolution(width: Int, height: Int) {
    resolution = Pair(width, height)
}

fun Compression.quality(quality: Int) {
    this.quality = quality
}

fun Compression.format(format: Bitmap.CompressFormat) {
    this.format = format
}

fun Compression.size(maxFileSize: Long) {
    this.maxFileSize = maxFileSize
}

fun Compression.scale(size: Int) {
    scale = size
}

fun Compression.cropToSquare() {
    cropToSquare = true
}
