/*
 * Mutable request for one blob by organization and blob id. Setters return this so calls chain,
 * e.g. new BlobInfoRequest().setOrganizationId(o).setBlobId(b); unset fields stay null.
 */
package com.calvelio.oneclick.model.blob;

public class BlobInfoRequest
{
    private String mOrganizationId;
    private String mBlobId;

    public String getOrganizationId()
    {
        return mOrganizationId;
    }

    public BlobInfoRequest setOrganizationId(final String organizationId)
    {
        mOrganizationId = organizationId;
        return this;
    }

    public String getBlobId()
    {
        return mBlobId;
    }

    public BlobInfoRequest setBlobId(final String blobId)
    {
        mBlobId = blobId;
        return this;
    }
}
