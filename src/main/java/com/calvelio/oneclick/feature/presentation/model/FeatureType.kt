/*
 * Lists the feature kinds as plain enum constants with no fields, so each value carries only its
 * name and ordinal.
 */
package com.calvelio.oneclick.feature.presentation.model

enum class FeatureType {
    DOCUMENTS,
    CONVERSATIONS,
    SICK_NOTES,
    TASKS,
    CLIENT_DOCUMENTS,
    CLIENT_CONVERSATIONS,
    CLIENT_TASKS,
    CLIENTS,
    DOCUMENTS_CIRCLE_SELECT,
    DOCUMENTS_WORKFLOW_SELECT,
    DOCUMENTS_ADD,
    CONVERSATIONS_CIRCLE_SELECT,
    CONVERSATIONS_FILTER_CIRCLE_SELECT,
    CONVERSATIONS_FILTER_CLIENT_SELECT
}
