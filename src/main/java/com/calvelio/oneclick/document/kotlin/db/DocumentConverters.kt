package com.calvelio.oneclick.document.kotlin.db

import androidx.room.TypeConverter
import com.calvelio.oneclick.document.kotlin.db.model.DocumentType

object DocumentConverters {

    @TypeConverter
    fun documentTypeToInt(type: DocumentType?): Int? {
        return type?.value
    }

    @TypeConverter
    fun intToDocumentType(value: Int?): DocumentType? {
        return DocumentType.fromInt(value)
    }
}
