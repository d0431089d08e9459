/*
 * Pairs an organization id with an UpdateSickNote body; getSickNoteId reads the id from the body
 * on each call, so a null body throws there.
 */
package com.calvelio.oneclick.model.cpm.sicknote;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

public class SickNoteUpdateRequest extends BaseOrganizationIdRequest {

    private final UpdateSickNote mSickNote;

    public SickNoteUpdateRequest(String organizationId, UpdateSickNote sickNote) {
        super(organizationId);
        mSickNote = sickNote;
    }

    public UpdateSickNote getSickNote() {
        return mSickNote;
    }

    public String getSickNoteId() {
        return mSickNote.getId();
    }
}
