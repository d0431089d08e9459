/*
 * Gson-mapped reply carrying a download URL, with the same four keys as CopyBlobResponse. Headers
 * map to the field-less RequestHeaders, so their JSON values are not kept; absent keys give null.
 */
package com.calvelio.oneclick.model.blob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadUrlResponse
{
    @Expose
    @SerializedName("Url")
    private String mUrl;

    @Expose
    @SerializedName("BlobName")
    private String mBlobName;

    @Expose
    @SerializedName("ContainerName")
    private String mContainerName;

    @Expose
    @SerializedName("RequestHeaders")
    private RequestHeaders mRequestHeaders;

    public String getUrl()
    {
        return mUrl;
    }

    public String getBlobName()
    {
        return mBlobName;
    }

    public String getContainerName()
    {
        return mContainerName;
    }

    public RequestHeaders getRequestHeaders()
    {
        return mRequestHeaders;
    }
}
