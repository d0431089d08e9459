/*
 * Parcelable holder of a topic id, a contact organization name and a title, with value equality
 * over all three fields.
 */
package com.calvelio.oneclick.conversation.presentation.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class TopicDetailViewData implements Parcelable {
	private final String mContactOrganizationName;
	private final String mTopicId;
	private final String mTitle;
	
	/**
	 * Parameter order differs from field and parcel order: topicId comes first here, but the
	 * contact name is stored and written first.
	 */
	public TopicDetailViewData(String topicId, String contactOrganizationName, String title) {
		this.mContactOrganizationName = contactOrganizationName;
		this.mTopicId = topicId;
		this.mTitle = title;
	}

	/**
	 * Reads the strings in exactly the order writeToParcel writes them (contact name, topic id,
	 * title); changing one order without the other would swap fields.
	 */
	protected TopicDetailViewData(Parcel in) {
		mContactOrganizationName = in.readString();
		mTopicId = in.readString();
		mTitle = in.readString();
	}

	public static final Creator<TopicDetailViewData> CREATOR = new Creator<TopicDetailViewData>() {
		@Override
		public TopicDetailViewData createFromParcel(Parcel in) {
			return new TopicDetailViewData(in);
		}

		@Override
		public TopicDetailViewData[] newArray(int size) {
			return new TopicDetailViewData[size];
		}
	};

	/**
	 * Returns 0 because only strings are written, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mContactOrganizationName);
		dest.writeString(mTopicId);
		dest.writeString(mTitle);
	}

	public String getContactOrganizationName() {
		return this.mContactOrganizationName;
	}
	
	public String getTopicId() {
		return this.mTopicId;
	}
	
	public String getTitle() {
		return this.mTitle;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		TopicDetailViewData that = (TopicDetailViewData) o;
		return Objects.equals(mContactOrganizationName, that.mContactOrganizationName) && Objects.equals(mTopicId, that.mTopicId) && Objects.equals(mTitle, that.mTitle);
	}

	@Override
	public int hashCode() {
		return Objects.hash(mContactOrganizationName, mTopicId, mTitle);
	}
}
