/*
 * Room converters that store WorkflowType as its string value; null maps to null both ways, and
 * unrecognised strings read back as null.
 */
package com.calvelio.oneclick.workflow.kotlin.db

import androidx.room.TypeConverter
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowType

object WorkflowConverters {

    @JvmStatic
    @TypeConverter
    fun workflowTypeToString(data: WorkflowType?): String? = data?.value

    @JvmStatic
    @TypeConverter
    fun stringToWorkflowType(value: String?): WorkflowType? {
        return WorkflowType.fromString(value)
    }
}
