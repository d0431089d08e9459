/*
 * Converts a ProgressState to and from the integer stored in the database, so Room can persist the
 * state field of the embedded Progress.
 */
package com.calvelio.oneclick.blob.kotlin.db

import androidx.room.TypeConverter
import com.calvelio.oneclick.blob.kotlin.db.model.ProgressState

object BlobProgressConverters {

    @TypeConverter
    @JvmStatic
    fun progressStateToInt(data: ProgressState?) : Int? {
        return data?.value
    }

    @TypeConverter
    @JvmStatic
    fun intToProgressState(value: Int?): ProgressState? {
        return ProgressState.fromInt(value)
    }
}
