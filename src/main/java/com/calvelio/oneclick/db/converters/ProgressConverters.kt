/*
 * Stores ProgressState as its Int value in Room columns and restores it.
 */
package com.calvelio.oneclick.db.converters

import androidx.room.TypeConverter
import com.calvelio.oneclick.db.model.ProgressState

object ProgressConverters {

    @JvmStatic
    @TypeConverter
    fun progressStateToInt(data: ProgressState): Int {
        return data.value
    }

    @JvmStatic
    @TypeConverter
    fun intToProgressState(value: Int): ProgressState {
        // Numbers outside 1 to 3 map to null, so the !! throws on read.
        return ProgressState.fromInt(value)!!
    }
}
