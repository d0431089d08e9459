/*
 * Gathers the topic IDs for which one member's topic info is requested. IDs are added fluently and
 * read by MemberTopicInfoListRequestConverter.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Request for member-specific conversation (topic) information.
 */
public class MemberTopicInfoListRequest extends BaseOrganizationIdRequest {
  private final String mMemberId;
  /**
   * LinkedHashSet keeps first-insertion order and drops repeats, so adding a, b and then a again
   * yields [a, b].
   */
  private final Set<String> mTopicIds = new LinkedHashSet<>();

  public MemberTopicInfoListRequest(
      String organizationId,
      String memberId) {
    super(organizationId);

    mMemberId = memberId;
  }

  public String getMemberId() {
    return mMemberId;
  }

  public Set<String> getTopicIds() {
    // A read-only view over the live set, so IDs added later still appear in it.
    return Collections.unmodifiableSet(mTopicIds);
  }

  public MemberTopicInfoListRequest addTopicId(String topicId) {
    mTopicIds.add(topicId);

    return this;
  }

  public MemberTopicInfoListRequest addTopicIds(Collection<String> topicIds) {
    mTopicIds.addAll(topicIds);

    return this;
  }

  public boolean hasTopicIds() {
    return !mTopicIds.isEmpty();
  }
}
