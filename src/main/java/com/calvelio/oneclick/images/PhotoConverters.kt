/*
 * Converts single photos and photo lists to and from JSON with one shared Gson instance;
 * AvatarUploadWorker uses it to pass photos as WorkManager Data strings.
 */
package com.calvelio.oneclick.images

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

object PhotoConverters {

    private var gson: Gson = GsonBuilder().create()

    @JvmStatic
    fun photoToJson(photo: Photo?): String? {
        return gson.toJson(photo)
    }

    @JvmStatic
    fun photosToJson(photos: List<Photo>?): String? {
        return gson.toJson(photos)
    }

    @JvmStatic
    fun jsonToPhoto(photoJson: String?): Photo? {
        return gson.fromJson(photoJson, Photo::class.java)
    }

    @JvmStatic
    fun jsonToPhotos(photosJson: String?): List<Photo> {
        // TypeToken keeps the generic List<Photo> type, so elements deserialize as Photo rather
        // than as generic maps.
        return gson.fromJson<Any>(photosJson,
                object : TypeToken<List<Photo>>() {}.type) as List<Photo>
    }
}
