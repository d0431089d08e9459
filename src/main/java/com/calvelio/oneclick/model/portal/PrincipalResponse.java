/*
 * Gson model of the signed-in principal: identity, organization, session and account flags, each
 * filled from the JSON key named in its @SerializedName. Every field except SdnEnvironmentUrl is
 * read-only after parsing; that one has a setter so a caller can replace the parsed value.
 */
package com.calvelio.oneclick.model.portal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrincipalResponse {
    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("Id")
    private String mId;

    /**
     * Typed as Object, so Gson fills it with generic maps, lists, strings, numbers or booleans
     * depending on the JSON shape, and readers must check and cast.
     */
    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("Actor")
    private Object mActor;

    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("LoginName")
    private String mLoginName;

    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("Email")
    private String mEmail;

    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("OrganizationId")
    private String mOrganizationId;

    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("SessionId")
    private String mSessionId;

    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("OrganizationName")
    private String mOrganizationName;

    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("MemberType")
    private String mMemberType;

    /**
     * The flags are boxed Booleans, so an absent key yields null rather than false, and unboxing
     * without a null check throws NullPointerException.
     */
    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("ShouldChangePassword")
    private Boolean mShouldChangePassword;

    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("ShouldConfirmEmail")
    private Boolean mShouldConfirmEmail;

    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("SdnEnvironmentUrl")
    private String mSdnEnvironmentUrl;

    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("HasAvatar")
    private Boolean mHasAvatar;

    /**
     * Kept as the single string sent in the JSON; nothing here splits it into separate types.
     */
    @SuppressWarnings({"CanBeFinal", "StringBufferField"})
    @Expose
    @SerializedName("AllowedFileTypes")
    private String mAllowedFileTypes;

    public String getId() {
        return mId;
    }

    public Object getActor() {
        return mActor;
    }

    public String getLoginName() {
        return mLoginName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getOrganizationId() {
        return mOrganizationId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getOrganizationName() {
        return mOrganizationName;
    }

    public String getMemberType() {
        return mMemberType;
    }

    public Boolean getShouldChangePassword() {
        return mShouldChangePassword;
    }

    public Boolean getShouldConfirmEmail() {
        return mShouldConfirmEmail;
    }

    public String getSdnEnvironmentUrl() {
        return mSdnEnvironmentUrl;
    }

    /**
     * The only setter in the class, letting a caller overwrite the parsed environment URL on this
     * instance.
     */
    public void setSdnEnvironmentUrl(String sdnEnvironmentUrl) {
        mSdnEnvironmentUrl = sdnEnvironmentUrl;
    }

    public Boolean getHasAvatar() {
        return mHasAvatar;
    }

    public String getAllowedFileTypes() {
        return mAllowedFileTypes;
    }
}
