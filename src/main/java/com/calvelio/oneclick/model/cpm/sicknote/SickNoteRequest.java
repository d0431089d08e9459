/*
 * Request that addresses one sick note by id within an organization; both values are set once in
 * the constructor and never change.
 */
package com.calvelio.oneclick.model.cpm.sicknote;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

public class SickNoteRequest extends BaseOrganizationIdRequest {

    private final String mSickNoteId;

    public SickNoteRequest(String organizationId, String sickNoteId) {
        super(organizationId);
        mSickNoteId = sickNoteId;
    }

    public String getSickNoteId() {
        return mSickNoteId;
    }
}
