/*
 * Carries an organization id and the Document to update; getDocumentId reads the id from that
 * document, so the document must be non-null.
 */
package com.calvelio.oneclick.model.document;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

public class DocumentUpdateRequest extends BaseOrganizationIdRequest {
    private final Document mDocument;

    public DocumentUpdateRequest(String organizationId, Document document) {
        super(organizationId);
        this.mDocument = document;
    }

    public Document getDocument() {
        return mDocument;
    }

    public String getDocumentId() {
        return mDocument.getId();
    }
}
