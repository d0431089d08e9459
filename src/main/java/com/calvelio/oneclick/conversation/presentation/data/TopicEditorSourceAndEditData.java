/*
 * Pairs the editor's source data (circles and contact) with a TopicEditorData edit state in one
 * immutable holder, so both can be passed as a single value.
 */
package com.calvelio.oneclick.conversation.presentation.data;

import com.calvelio.oneclick.conversation.kotlin.model.TopicEditorData;

public class TopicEditorSourceAndEditData {
	private final TopicEditorSourceData mSourceData;
	private final TopicEditorData mEditData;
	
	public TopicEditorSourceAndEditData(TopicEditorSourceData sourceData, TopicEditorData editData) {
		this.mSourceData = sourceData;
		this.mEditData = editData;
	}
	
	public TopicEditorSourceData getSourceData() {
		return this.mSourceData;
	}
	
	public TopicEditorData getEditData() {
		return this.mEditData;
	}
}
