/*
 * Immutable pair of an organization id and a blob info id, stored as passed to the constructor and
 * returned unchanged by the getters.
 */
package com.calvelio.oneclick.model.storage;

public class UploadStorageRequest {
    private final String mOrganizationId;
    private final String mBlobInfoId;

    public UploadStorageRequest(String organizationId, String blobInfoId) {
        mOrganizationId = organizationId;
        mBlobInfoId = blobInfoId;
    }

    public String getOrganizationId() {
        return mOrganizationId;
    }

    public String getBlobInfoId() {
        return mBlobInfoId;
    }
}
