/*
 * Immutable set of four strings naming an organization, a blob, a file name and a content
 * disposition value. The constructor stores them as given and the getters return them unchanged,
 * with no checks for null or empty values.
 */
package com.calvelio.oneclick.model.storage;

public class DownloadRequest {
    private final String mOrganizationId;
    private final String mBlobId;
    private final String mFilename;
    private final String mContentDisposition;

    public DownloadRequest(String organizationId, String blobId, String filename, String contentDisposition) {
        mOrganizationId = organizationId;
        mBlobId = blobId;
        mFilename = filename;
        mContentDisposition = contentDisposition;
    }

    public String getOrganizationId() {
        return mOrganizationId;
    }

    public String getBlobId() {
        return mBlobId;
    }

    public String getFilename() {
        return mFilename;
    }

    public String getContentDisposition() {
        return mContentDisposition;
    }
}
