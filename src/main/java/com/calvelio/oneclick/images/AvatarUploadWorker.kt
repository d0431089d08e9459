/*
 * Runs as a WorkManager task that reads a JSON-encoded photo from its input, uploads a small
 * thumbnail of it as the signed-in member's avatar, and reports the outcome as output data. doWork
 * decodes the photo and picks a thumbnail with selectCompressedUrl. It then blocks on a latch
 * while uploadPhoto calls the repository and writes the new photo JSON into the shared
 * outputDataBuilder, and afterwards checks that this entry exists. Every return path reports
 * Result.success, so a failure shows only as a false "result" boolean.
 */
package com.calvelio.oneclick.images

import android.content.Context
import android.net.Uri
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.calvelio.oneclick.common.OneClickApplication
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.utils.kotlin.getFileInfo
import com.calvelio.oneclick.principal.portal.kotlin.model.AvatarUploadRequest
import java.io.File
import java.util.concurrent.CountDownLatch
import timber.log.Timber

class AvatarUploadWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    companion object {
        const val KEY_PHOTO: String = "key_photo"
        private const val TAG: String = "AvatarUploadWorker"
    }

    /**
     * Shared by doWork and uploadPhoto: the upload writes the photo entry here, and doWork adds
     * "result" last before building the output.
     */
    private val outputDataBuilder: Data.Builder = Data.Builder()

    override fun doWork(): Result {

        // If the input already carries result=false, that failure is forwarded without touching
        // any photo; a missing key or a true value lets the work go on.
        if (inputData.keyValueMap.containsKey("result") && !inputData.getBoolean("result", false)) {
            outputDataBuilder.putBoolean("result", false)
            return Result.success(outputDataBuilder.build())
        }

        // Two-step lookup: KEY_PHOTO holds the name of another input key, and that key's value is
        // the photo JSON.
        val photoKey = inputData.getString(KEY_PHOTO)

        val result = if (photoKey.isNullOrEmpty()) {
            false
        } else {
            val photoJson = inputData.getString(photoKey)

            try {
                if (!photoJson.isNullOrEmpty()) {
                    // If decoding yields null, the block is skipped and the result is still true.
                    PhotoConverters.jsonToPhoto(photoJson)?.let<Photo, Unit> { photo ->
                        val photoUri: Uri = Uri.parse(photo.originUri)

                        val resultKey = photoUri.lastPathSegment

                        //photos without readable file info are passed through unchanged
                        if (photoUri.getFileInfo(applicationContext) == null) {
                            outputDataBuilder.putString(resultKey!!, PhotoConverters.photoToJson(photo))
                        } else {
                            // If no thumbnail qualifies, nothing is uploaded or written for this
                            // key, yet the result is still true.
                            val compressedUrl = selectCompressedUrl(photo)

                            if (compressedUrl != null) {
                                // uploadPhoto counts down on every path, so await also returns
                                // when the session is missing or the upload fails.
                                val countDownLatch = CountDownLatch(1)
                                uploadPhoto(photo, compressedUrl, countDownLatch)
                                countDownLatch.await() //block thread while finish upload
                                // The key is written only after a successful upload, so a failed
                                // upload throws IllegalStateException here, which the catch below
                                // turns into false.
                                check(outputDataBuilder.build().keyValueMap.containsKey(resultKey!!)) {
                                    "Avatar upload did not complete"
                                }
                            }
                        }
                    }

                    true
                } else {
                    false
                }
            } catch (exception: Throwable) {
                Timber.tag(TAG).e(exception)
                false
            }
        }

        outputDataBuilder.putBoolean("result", result)

        return Result.success(outputDataBuilder.build())
    }

    /**
     * Runs synchronously on the worker thread. On success it refreshes the cached avatar, stores
     * the new URL, deletes the local thumbnail and writes Photo(avatarUrl) under the origin key.
     * An unavailable session or profile, or a failed upload, writes nothing.
     */
    private fun uploadPhoto(photo: Photo, selectedUri: String, countDownLatch: CountDownLatch) {
        val portalSession = OneClickApplication.injection().portalSessionManager.session
        if (portalSession != null) {
            val photoFile = File(Uri.parse(selectedUri).path!!)

            val networkMemberProfileResource = portalSession.principalRepository.principal

            if (networkMemberProfileResource.status == Status.SUCCESS && networkMemberProfileResource.data != null) {
                val resource = portalSession.principalRepository.uploadAvatar(
                    AvatarUploadRequest(
                        networkMemberProfileResource.data!!.networkMemberId,
                        Uri.fromFile(photoFile).toString()
                    )
                )

                if (resource.status == Status.SUCCESS) {
                    val avatarUrl = resource.data!!

                    // Drops Picasso's cached image for this URL so the next load fetches the new
                    // avatar.
                    portalSession.getPicasso(applicationContext).get().invalidate(avatarUrl)
                    portalSession.principalRepository.updateAvatarUrl(avatarUrl)

                    val photoKey = Uri.parse(photo.originUri).lastPathSegment

                    val resultPhoto = Photo(avatarUrl)

                    val thumbnailUriThumbnail = File(Uri.parse(photo.thumbnailUri).path!!)

                    if (thumbnailUriThumbnail.exists()) {
                        thumbnailUriThumbnail.delete()
                    }

                    outputDataBuilder.putString(
                        photoKey!!,
                        PhotoConverters.photoToJson(resultPhoto)
                    )
                }
            }
        }

        //always release the waiting worker thread
        countDownLatch.countDown()
    }

    private fun selectCompressedUrl(
        photo: Photo
    ): String? {
        // Accepts the thumbnail only if it is non-blank and at most 10 * 1024 = 10240 bytes. An
        // unknown size counts as Long.MAX_VALUE and is rejected, so 8000 bytes passes and 12000
        // bytes gives null.
        return if (!photo.thumbnailUri.isNullOrBlank()
            && (Uri.parse(photo.thumbnailUri!!)
                .getFileInfo(applicationContext)?.size ?: Long.MAX_VALUE) <= 10 * 1024
        ) {
            photo.thumbnailUri
        } else {
            null
        }
    }
}
