/*
 * Pairs an organization id with an UpdateSickNoteStatus body; the sick note id is not stored
 * separately but read from that body on each call.
 */
package com.calvelio.oneclick.model.cpm.sicknote;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

public class SickNoteStatusUpdateRequest extends BaseOrganizationIdRequest {

    private final UpdateSickNoteStatus mSickNoteStatus;

    public SickNoteStatusUpdateRequest(String organizationId, UpdateSickNoteStatus sickNoteStatus) {
        super(organizationId);
        mSickNoteStatus = sickNoteStatus;
    }

    public UpdateSickNoteStatus getSickNoteStatus() {
        return mSickNoteStatus;
    }

    public String getSickNoteId() {
        // If the constructor was given a null body, this throws NullPointerException.
        return mSickNoteStatus.getId();
    }
}
