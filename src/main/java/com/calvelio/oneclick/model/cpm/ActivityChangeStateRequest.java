/*
 * Pairs a client id and an organization id with the ActivityChangeState payload. Only the payload
 * carries Gson annotations, and nothing here reassigns the three fields after construction.
 */
package com.calvelio.oneclick.model.cpm;

public class ActivityChangeStateRequest {

    private String mClientId;
    private String mOrganizationId;
    /**
     * The body to send; a reference is kept, not a copy, so later setter calls on the payload are
     * visible through getData.
     */
    private ActivityChangeState mData;

    public ActivityChangeStateRequest(String clientId,
                                      String organizationId,
                                      ActivityChangeState data) {
        mClientId = clientId;
        mOrganizationId = organizationId;
        mData = data;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getOrganizationId() {
        return mOrganizationId;
    }

    public ActivityChangeState getData() {
        return mData;
    }
}
