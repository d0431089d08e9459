/*
 * Immutable key of organization, contact organization and relation object ids, with value equality
 * over the three ids.
 */
package com.calvelio.oneclick.conversation.presentation.data;

import java.util.Objects;

public class TopicEditorQuery {
	private final String mContactOrganizationId;
	private final String mRelationObjectId;
	private final String mOrganizationId;
	
	/**
	 * Arguments arrive as organization id, contact id, relation object id, which is not the order
	 * the fields are declared in.
	 */
	public TopicEditorQuery(String organizationId, String contactId, String relationObjectId) {
		this.mContactOrganizationId = contactId;
		this.mRelationObjectId = relationObjectId;
		this.mOrganizationId = organizationId;
	}
	
	public String getOrganizationId() {
		return this.mOrganizationId;
	}
	
	public String getContactOrganizationId() {
		return this.mContactOrganizationId;
	}
	
	public String getRelationObjectId() {
		return this.mRelationObjectId;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || this.getClass() != o.getClass()) {
			return false;
		}
		// Organization and contact ids are compared with String.equals on this object's values, so
		// those two must be non-null here; only the relation object id is compared null-safely.
		TopicEditorQuery q = (TopicEditorQuery) o;
		return this.mOrganizationId.equals(q.mOrganizationId) &&
				this.mContactOrganizationId.equals(q.mContactOrganizationId)
				&& Objects.equals(this.mRelationObjectId, q.mRelationObjectId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.mOrganizationId, this.mContactOrganizationId, this.mRelationObjectId);
	}
}
