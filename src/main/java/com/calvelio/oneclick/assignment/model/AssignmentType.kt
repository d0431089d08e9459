package com.calvelio.oneclick.assignment.model

enum class AssignmentType {
    Unknown;

    companion object {
        /**
         * Parse AssignmentType from string value
         *
         * @param type assignment type name value
         * @return type of assignment
         */
        fun fromString(type: String?): AssignmentType {
            // Every input, including null, maps to Unknown.
            return Unknown
        }
    }
}
