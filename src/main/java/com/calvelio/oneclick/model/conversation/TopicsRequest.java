/*
 * Collects a member id and a set of relation ids for listing topics. TopicsRequestConverter reads
 * it through hasRelationIds and getRelationIds to build its filter.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Request for retrieving collection of topics
 */
public class TopicsRequest extends BaseOrganizationIdRequest {

    private final String mMemberId;
    /**
     * A LinkedHashSet drops duplicates and keeps first-insertion order. For example, adding "a",
     * "b", "a" leaves [a, b], so the converter gets one value per distinct id, in that order.
     */
    private final Set<String> mRelationIds = new LinkedHashSet<>();

    public TopicsRequest(String organizationId, String memberId) {
        super(organizationId);

        mMemberId = memberId;
    }

    public String getMemberId() {
        return mMemberId;
    }

    /**
     * A live read-only view: it shows later additions, but writing through it throws
     * UnsupportedOperationException.
     */
    public Set<String> getRelationIds() {
        return Collections.unmodifiableSet(mRelationIds);
    }

    public TopicsRequest addRelationId(String relationId) {
        mRelationIds.add(relationId);

        return this;
    }

    /**
     * addAll on a null collection throws NullPointerException; ids already present are skipped.
     */
    public TopicsRequest addRelationIds(Collection<String> relationIds) {
        mRelationIds.addAll(relationIds);

        return this;
    }


    /**
     * When this is false, the converter adds no relation filter at all.
     */
    public boolean hasRelationIds() {
        return !mRelationIds.isEmpty();
    }
}
