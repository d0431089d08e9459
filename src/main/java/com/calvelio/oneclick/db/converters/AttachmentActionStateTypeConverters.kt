/*
 * Maps AttachmentActionStateType to and from its Int value for Room columns.
 */
package com.calvelio.oneclick.db.converters

import androidx.room.TypeConverter
import com.calvelio.oneclick.db.model.AttachmentActionStateType

object AttachmentActionStateTypeConverters {

    @JvmStatic
    @TypeConverter
    fun stateTypeToInt(data: AttachmentActionStateType): Int {
        return data.value
    }

    @JvmStatic
    @TypeConverter
    fun intToStateType(value: Int): AttachmentActionStateType {
        // An unknown stored number, e.g. 3, gives null, and the !! then throws
        // NullPointerException.
        return AttachmentActionStateType.fromInt(value)!!
    }
}
