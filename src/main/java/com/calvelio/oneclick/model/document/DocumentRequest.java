/*
 * Names one document by id within an organization whose id BaseOrganizationIdRequest keeps; both
 * are stored as given, without checks.
 */
package com.calvelio.oneclick.model.document;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

public class DocumentRequest extends BaseOrganizationIdRequest {
    private final String mDocumentId;

    public DocumentRequest(String organizationId, String documentId) {
        super(organizationId);
        this.mDocumentId = documentId;
    }

    public String getDocumentId() {
        return mDocumentId;
    }
}
