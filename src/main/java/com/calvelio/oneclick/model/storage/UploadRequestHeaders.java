/*
 * Gson model of storage upload headers whose JSON keys equal the HTTP header names. This lets
 * createHeaderMap reuse the same constants as map keys when it builds the request headers.
 */
package com.calvelio.oneclick.model.storage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class UploadRequestHeaders {
    private static final String sXMsBlobTypeKey = "x-ms-blob-type";
    //noinspection SpellCheckingInspection
    private static final String sXMsBlobContentDispositionKey = "x-ms-blob-content-disposition";

    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName(sXMsBlobTypeKey)
    private String mXMsBlobType;

    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName(sXMsBlobContentDispositionKey)
    private String mXMsBlobContentDisposition;

    public String getXMsBlobType() {
        return mXMsBlobType;
    }

    public String getXMsBlobContentDisposition() {
        return mXMsBlobContentDisposition;
    }

    /**
     * Builds a new map on each call. The blob type comes from the parsed field, and the content
     * disposition comes from the argument rather than the parsed field. A null blob type is stored
     * as a null value, which HashMap accepts.
     */
    public Map<String, String> createHeaderMap(final String contentDisposition) {
        Map<String, String> map = new HashMap<>();
        map.put(sXMsBlobTypeKey, mXMsBlobType);
        map.put(sXMsBlobContentDispositionKey, contentDisposition);
        return map;
    }
}
