/*
 * Pairs an organization id, passed to the base class, with the CreateSickNote body; the body
 * reference is kept as given.
 */
package com.calvelio.oneclick.model.cpm.sicknote;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

public class SickNoteCreateRequest extends BaseOrganizationIdRequest {

    private final CreateSickNote mSickNote;

    public SickNoteCreateRequest(String organizationId, CreateSickNote sickNote) {
        super(organizationId);
        mSickNote = sickNote;
    }

    public CreateSickNote getSickNote() {
        return mSickNote;
    }
}
