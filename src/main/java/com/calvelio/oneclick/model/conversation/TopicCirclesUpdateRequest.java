/*
 * Request that replaces a topic's circle ids for a member. It copies the ids at construction and
 * exposes them only as a read-only view, so the list cannot change afterwards.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Request for topic circles update
 */
public class TopicCirclesUpdateRequest extends BaseOrganizationIdRequest {

    private String mMemberId;
    private String mTopicId;
    private List<String> mCircleIds;

    public TopicCirclesUpdateRequest(String organizationId, String memberId, String topicId, Collection<String> circleIds) {
        super(organizationId);

        mMemberId = memberId;
        mTopicId = topicId;
        // Copies the ids into a new list, keeping their order and any duplicates, so later edits
        // to the caller's collection have no effect. A null argument throws NullPointerException
        // here.
        mCircleIds = new ArrayList<>(circleIds);
    }

    public String getMemberId() {
        return mMemberId;
    }

    public String getTopicId() {
        return mTopicId;
    }

    /**
     * A read-only view of the copy; add or remove calls on it throw UnsupportedOperationException.
     */
    public Collection<String> getCircleIds() {
        return Collections.unmodifiableCollection(mCircleIds);
    }


}
