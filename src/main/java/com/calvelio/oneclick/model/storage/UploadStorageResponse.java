/*
 * Gson model of a storage upload answer: the target Url, the blob and container names, and a
 * nested RequestHeaders object. That object is parsed into UploadRequestHeaders, whose
 * createHeaderMap turns it into header name and value pairs.
 */
package com.calvelio.oneclick.model.storage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadStorageResponse {
    /**
     * If the JSON lacks RequestHeaders this stays null, so calling createHeaderMap on
     * getRequestHeaders() would throw NullPointerException.
     */
    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("RequestHeaders")
    private UploadRequestHeaders mRequestHeaders;

    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("Url")
    private String mUrl;

    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("BlobName")
    private String mBlobName;

    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("ContainerName")
    private String mContainerName;

    public String getUrl() {
        return mUrl;
    }

    public String getBlobName() {
        return mBlobName;
    }

    public String getContainerName() {
        return mContainerName;
    }

    public UploadRequestHeaders getRequestHeaders() {
        return mRequestHeaders;
    }
}
