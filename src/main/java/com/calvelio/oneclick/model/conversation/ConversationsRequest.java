/*
 * Collects the filters for listing one member's conversations in an organization, on top of the
 * inherited skip and top paging. Optional values are set through the fluent methods and read back
 * by ConversationsRequestConverter, which turns the set ones into query parameters.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdPagingRequest;

import java.util.List;

public class ConversationsRequest extends BaseOrganizationIdPagingRequest {
  private String mMemberId;
  private Long mTimestamp;
  private Integer mArchived;
  private Integer mUnread;
  private Integer mUseMemberAssignments;
  private String mSearch;
  private List<String> mTags;
  private String mPartnerId;

  public ConversationsRequest(String organizationId, String memberId) {
    super(organizationId);

    mMemberId = memberId;
  }

  public String getMemberId() {
    return mMemberId;
  }

  public Long getTimestamp() {
    return mTimestamp;
  }

  public ConversationsRequest timestamp(Long timestamp) {
    mTimestamp = timestamp;
    return this;
  }

  public Integer getArchived() {
    return mArchived;
  }

  public ConversationsRequest archived(Integer archived) {
    mArchived = archived;
    return this;
  }

  public Integer getUnread() {
    return mUnread;
  }

  /**
   * Returns nothing, unlike most of the setters here, so it cannot sit in a fluent chain.
   */
  public void unread(Integer unread) {
    mUnread = unread;
  }

  public Integer getUseMemberAssignments() { return mUseMemberAssignments; }

  public void useMemberAssignments(Integer useMemberAssignments) {
    mUseMemberAssignments = useMemberAssignments;
  }

  public String getSearch() {
    return mSearch;
  }

  public ConversationsRequest search(String search) {
    mSearch = search;
    return this;
  }

  /** Returns the tags joined with ";", or null if there are none. */
  public String getTags() {
    // An empty list returns null just like an unset one, so the converter leaves the tags part out
    // in both cases.
    if (mTags != null && !mTags.isEmpty()) {
      final StringBuilder builder = new StringBuilder();
      boolean first = true;
      // A separator goes before every tag except the first, so [a, b, c] becomes a;b;c and a
      // single tag comes back on its own.
      for (String tag : mTags) {
        if (!first) {
          builder.append(";");
        }
        builder.append(tag);
        first = false;
      }
      return builder.toString();
    } else {
      return null;
    }
  }

  public ConversationsRequest tags(List<String> tags) {
    mTags = tags;
    return this;
  }

  public String getPartnerId() {
    return mPartnerId;
  }

  public ConversationsRequest partnerId(String partnerId) {
    mPartnerId = partnerId;
    return this;
  }
}
