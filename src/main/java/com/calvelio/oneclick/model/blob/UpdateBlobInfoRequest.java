/*
 * Request to update blob metadata: organization id plus the BlobInfo to write. getBlobInfoId reads
 * through to that BlobInfo, so it throws NullPointerException when blobInfo is null.
 */
package com.calvelio.oneclick.model.blob;

public class UpdateBlobInfoRequest
{
    private String mOrganizationId;

    private BlobInfo mBlobInfo;

    public UpdateBlobInfoRequest(String organizationId, BlobInfo blobInfo)
    {
        mOrganizationId = organizationId;
        mBlobInfo = blobInfo;
    }

    public String getOrganizationId()
    {
        return mOrganizationId;
    }

    public String getBlobInfoId()
    {
        return mBlobInfo.getId();
    }

    public BlobInfo getBlobInfo()
    {
        return mBlobInfo;
    }
}
