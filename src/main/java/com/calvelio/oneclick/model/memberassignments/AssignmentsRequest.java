/*
 * Immutable holder of the member id whose assignments are requested; the id is set once in the
 * constructor.
 */
package com.calvelio.oneclick.model.memberassignments;

public class AssignmentsRequest {

    private final String mMemberId;

    public AssignmentsRequest(String memberId) {
        mMemberId = memberId;
    }

    public String getMemberId() {
        return mMemberId;
    }
}
