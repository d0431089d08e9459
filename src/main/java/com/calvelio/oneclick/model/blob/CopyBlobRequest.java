/*
 * Request to copy an existing blob: organization id, source blob id, and the BlobInfo for the
 * target. The BlobInfo is held by reference, so getBlobInfoId reflects later id changes and throws
 * NullPointerException if blobInfo is null.
 */
package com.calvelio.oneclick.model.blob;

public class CopyBlobRequest
{
    private String mOrganizationId;

    private String mSourceBlobId;

    private BlobInfo mBlobInfo;

    public CopyBlobRequest(String organizationId, String sourceBlobId, BlobInfo blobInfo)
    {
        mOrganizationId = organizationId;
        mSourceBlobId = sourceBlobId;
        mBlobInfo = blobInfo;
    }

    public String getOrganizationId()
    {
        return mOrganizationId;
    }

    public String getSourceBlobId()
    {
        return mSourceBlobId;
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
