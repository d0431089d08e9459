/*
 * Read-only model that Gson fills from a JSON object with Url, ApiVersion and MigrationDate keys,
 * matched through @SerializedName. There are no setters, so values come only from deserialization,
 * and any absent key leaves its field null.
 */
package com.calvelio.oneclick.model.portal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ApiInfo {
    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("Url")
    private String mUrl;

    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("ApiVersion")
    private String mApiVersion;

    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("MigrationDate")
    private Date mMigrationDate;

    public String getUrl() {
        return mUrl;
    }

    public String getApiVersion() {
        return mApiVersion;
    }

    public Date getMigrationDate() {
        return mMigrationDate;
    }
}
