/*
 * Request to change a document's state: the organization id goes to the base class, and the
 * document id and DocumentState, such as one from DocumentState.createReadState, are stored
 * unchanged.
 */
package com.calvelio.oneclick.model.document;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

public class DocumentSetStateRequest extends BaseOrganizationIdRequest {
    private final String mDocumentId;
    private final DocumentState mDocumentState;

    public DocumentSetStateRequest(String organizationId, String documentId, DocumentState documentState) {
        super(organizationId);
        this.mDocumentId = documentId;
        this.mDocumentState = documentState;
    }

    public DocumentState getDocumentState() {
        return mDocumentState;
    }

    public String getDocumentId() {
        return mDocumentId;
    }
}
