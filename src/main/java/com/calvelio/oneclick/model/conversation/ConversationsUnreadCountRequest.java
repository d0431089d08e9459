/*
 * Holds the organization and member whose unread conversations are counted. Partner and filter
 * state are optional fluent settings that stay null until set, and the filter state integer is
 * passed through as given.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

/** Request for the number of unread conversations, optionally only for a specific partner. */
public class ConversationsUnreadCountRequest extends BaseOrganizationIdRequest {
  private String mMemberId;
  private String mPartnerId;
  /**
   * An Integer code whose values are not checked here; it is null when unset.
   */
  private Integer mFilterState;

  public ConversationsUnreadCountRequest(String organizationId, String memberId) {
    super(organizationId);

    mMemberId = memberId;
  }

  public String getMemberId() {
    return mMemberId;
  }

  public String getPartnerId() {
    return mPartnerId;
  }

  public ConversationsUnreadCountRequest partnerId(String partnerId) {
    mPartnerId = partnerId;
    return this;
  }

  public ConversationsUnreadCountRequest filterState(Integer filterState) {
    mFilterState = filterState;
    return this;
  }

  public Integer getFilterState() {
    return mFilterState;
  }
}
