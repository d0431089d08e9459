/*
 * Reads the EXIF orientation tag of an image stream and turns it into a rotation angle in degrees,
 * giving 0 for a null stream or a missing tag.
 */
package com.calvelio.oneclick.common.utils.kotlin

import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

fun InputStream?.getExif() = this?.let { ExifInterface(it) }

fun ExifInterface?.getExifAngle(): Float {
    // Flipped and transposed orientations, like the default 0, fall through to 0F.
    return when (this?.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90F
        ExifInterface.ORIENTATION_ROTATE_180 -> 180F
        ExifInterface.ORIENTATION_ROTATE_270 -> 270F
        else -> 0F
    }
}

fun InputStream?.getExifAngle(): Float {
    val exifInterface = this.getExif()
    return exifInterface.getExifAngle()
}
