/*
 * Pairs an organization id, passed to BaseOrganizationIdRequest, with the Document to create; the
 * document is held as given.
 */
package com.calvelio.oneclick.model.document;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

public class DocumentCreateRequest extends BaseOrganizationIdRequest {
    private final Document mDocument;

    public DocumentCreateRequest(String organizationId, Document document) {
        super(organizationId);
        this.mDocument = document;
    }

    public Document getDocument() {
        return mDocument;
    }
}
