/*
 * Immutable pair of circles and a contact organization that serves as the editor's source data.
 */
package com.calvelio.oneclick.conversation.presentation.data;

import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.organization.model.Organization;

public class TopicEditorSourceData {
	private final Circles mCircles;
	private final Organization mContact;
	
	public TopicEditorSourceData(Circles circles, Organization contact) {
		this.mCircles = circles;
		this.mContact = contact;
	}
	
	public Circles getCircles() {
		return this.mCircles;
	}
	
	public Organization getContact() {
		return this.mContact;
	}
	
	/**
	 * Fallback built from an empty Circles and Organization.empty(), used when there are no
	 * organization ids, so consumers still get non-null parts.
	 */
	public static TopicEditorSourceData empty() {
		return new TopicEditorSourceData(new Circles(), Organization.empty());
	}
}
