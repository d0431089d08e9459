/*
 * Background work that turns a photo, passed in as JSON, into a small square JPEG thumbnail in the
 * app's files directory. doWork decodes the photo and resolves its origin URI to file info. It
 * then copies the file under a thumbnail name, compresses that copy under the Compressor
 * constraints, and records the compressed file's URI on the photo. The updated photo goes back as
 * JSON, keyed by the origin URI's last path segment, next to a "result" boolean. data() builds the
 * matching input.
 */
package com.calvelio.oneclick.images

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.net.toUri
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.CoroutineWorker
import androidx.work.workDataOf
import com.calvelio.oneclick.common.compressor.Compressor
import com.calvelio.oneclick.common.compressor.constraint.cropToSquare
import com.calvelio.oneclick.common.compressor.constraint.format
import com.calvelio.oneclick.common.compressor.constraint.resolution
import com.calvelio.oneclick.common.compressor.constraint.scale
import com.calvelio.oneclick.common.compressor.constraint.size
import com.calvelio.oneclick.common.io.kotlin.extension
import com.calvelio.oneclick.common.io.kotlin.nameWithoutExtension
import com.calvelio.oneclick.common.utils.ImageUtils
import com.calvelio.oneclick.common.utils.kotlin.copyFile
import com.calvelio.oneclick.common.utils.kotlin.getFileInfo
import kotlinx.coroutines.coroutineScope
import timber.log.Timber
import java.io.File
import kotlin.math.min

class AvatarCompressWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val photoJson = inputData.getString(KEY_PHOTO)

        val outputDataBuilder = Data.Builder()
        var isSuccess = false

        // Null or empty input skips the try block, which leaves isSuccess false. Any exception
        // inside, including a null last path segment at the !!, is logged and also leaves it
        // false.
        if (!photoJson.isNullOrEmpty()) try {
            PhotoConverters.jsonToPhoto(photoJson)?.let { photo ->
                Uri.parse(photo.originUri).getFileInfo(applicationContext).let { fileInfo ->
                    if (fileInfo != null) {
                        val targetPath = applicationContext.filesDir.absolutePath

                        // THUMBNAIL
                        val nameWithoutExtension = fileInfo.nameWithoutExtension
                        val ext = fileInfo.extension

                        val thumbnailResolution = ImageUtils.getResolutionForImage(4, photo.width, photo.height)
                        // With a base name avatar and extension png, this gives
                        // avatar-thumbnail.png.
                        val thumbnailName = "$nameWithoutExtension-thumbnail.$ext"

                        fileInfo.uri.copyFile(applicationContext, targetPath, thumbnailName)
                        val compressedPhotoFile = Compressor.compressSuspend(applicationContext, File(targetPath, thumbnailName)) {
                            resolution(thumbnailResolution[0], thumbnailResolution[1])
                            cropToSquare()
                            // Scales to the shorter side of the computed resolution, so 200 by 150
                            // gives 150, which fits the square crop.
                            scale(min(thumbnailResolution[0], thumbnailResolution[1]))
                            format(Bitmap.CompressFormat.JPEG)
                            size(10_240) // 10 KBytes
                        }
                        photo.thumbnailUri = compressedPhotoFile.toUri().toString()
                    }
                    // This also runs when the file info is null, and the photo is then returned
                    // without a thumbnail URI.
                    outputDataBuilder.putString(Uri.parse(photo.originUri).lastPathSegment!!, PhotoConverters.photoToJson(photo))
                }
            }
            // Also reached when jsonToPhoto returns null, in which case no photo entry is written.
            isSuccess = true
        } catch (e: Exception) {
            Timber.tag(TAG).e("compress failed: %s", e.message)
        }

        outputDataBuilder.putBoolean("result", isSuccess)

        // WorkManager is always told the work succeeded, even when compression failed. Callers
        // must read the "result" boolean to learn the outcome.
        Result.success(outputDataBuilder.build())
    }

    companion object {
        private val TAG = "AvatarCompressWorker"

        const val KEY_PHOTO = "key_photo"

        @JvmStatic
        fun data(photo: Photo) = workDataOf(
                KEY_PHOTO to PhotoConverters.photoToJson(photo)
        )
    }
}
