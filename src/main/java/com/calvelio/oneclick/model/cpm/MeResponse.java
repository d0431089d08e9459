/*
 * Gson model describing the current session and user: session and configuration ids, user name,
 * country, display language, organization, and the list of member ids. The fields are filled only
 * by Gson through @SerializedName and are never set here.
 */
package com.calvelio.oneclick.model.cpm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class MeResponse {

    @SerializedName("sessionId")
    @Expose
    private String mSessionId;
    @SerializedName("configurationId")
    @Expose
    private String mConfigurationId;
    @SerializedName("userName")
    @Expose
    private String mUserName;
    @SerializedName("country")
    @Expose
    private String mCountry;
    @SerializedName("displayLanguage")
    @Expose
    private String mDisplayLanguage;
    @SerializedName("organization")
    @Expose
    private String mOrganization;
    /**
     * Null when the response has no "memberIds" key, which is different from an empty list;
     * callers should handle both.
     */
    @SerializedName("memberIds")
    @Expose
    private List<String> mMemberIds = null;

    public String getSessionId() {
        return mSessionId;
    }

    public String getConfigurationId() {
        return mConfigurationId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getDisplayLanguage() {
        return mDisplayLanguage;
    }

    public String getOrganization() {
        return mOrganization;
    }

    public List<String> getMemberIds() {
        return mMemberIds;
    }
}
