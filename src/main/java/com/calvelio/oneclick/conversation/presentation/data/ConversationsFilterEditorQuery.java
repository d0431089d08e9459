package com.calvelio.oneclick.conversation.presentation.data;

import java.util.Objects;

/**
 * What the conversations filter editor loads its choices for: the circles of one organization.
 */
public class ConversationsFilterEditorQuery {

    private final String mOrganizationId;

    public ConversationsFilterEditorQuery(String organizationId) {
        mOrganizationId = organizationId;
    }

    public String getOrganizationId() {
        return mOrganizationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConversationsFilterEditorQuery that = (ConversationsFilterEditorQuery) o;
        return Objects.equals(mOrganizationId, that.mOrganizationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mOrganizationId);
    }
}
