/*
 * Gson model of one organization entry, holding an id, a version, the nested OrganizationData, a
 * domains list and an optional ErrorMessage.
 */
package com.calvelio.oneclick.model.cpm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class OrganizationResponseData {

    @SerializedName("id")
    @Expose
    private String mId;
    @SerializedName("organizationData")
    @Expose
    private OrganizationData mOrganizationData;
    /**
     * Elements are built by Gson as generic objects, so strings arrive as String and objects as
     * maps.
     */
    @SerializedName("domains")
    @Expose
    private List<Object> mDomains = null;
    @SerializedName("version")
    @Expose
    private Integer mVersion;
    @SerializedName("errorMessage")
    @Expose
    private ErrorMessage mErrorMessage;

    /**
     * The field is an ErrorMessage but the getter returns Object, so callers must cast to read its
     * code or message. A null result means the JSON had no error.
     */
    public Object getErrorMessage() {
        return mErrorMessage;
    }

    public String getId() {
        return mId;
    }

    public Integer getVersion() {
        return mVersion;
    }

    public OrganizationData getOrganizationData() {
        return mOrganizationData;
    }

    public List<Object> getDomains() {
        return mDomains;
    }
}
