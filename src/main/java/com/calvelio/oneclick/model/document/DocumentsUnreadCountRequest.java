/*
 * Requests the unread-document count for one member of an organization, optionally narrowed to an
 * application and a folder. Organization and member are fixed by the constructor; application and
 * folder are chained setters that return this and stay null when not called.
 */
package com.calvelio.oneclick.model.document;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

public class DocumentsUnreadCountRequest extends BaseOrganizationIdRequest {

    private String mMemberId;
    private String mApplicationId;
    private String mFolderId;

    public DocumentsUnreadCountRequest(String organizationId, String memberId) {
        super(organizationId);
        mMemberId = memberId;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public DocumentsUnreadCountRequest applicationId(String applicationId) {
        mApplicationId = applicationId;
        return this;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public DocumentsUnreadCountRequest folderId(String folderId) {
        mFolderId = folderId;
        return this;
    }

    public String getFolderId() {
        return mFolderId;
    }
}
