package com.calvelio.oneclick.model.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * For authentication
 */
public class TokenResponse {

    /**
     * The JSON names are those of an OAuth 2.0 token response. There are no setters, so fields are
     * filled only by Gson reflection.
     */
    @SerializedName("id_token")
    @Expose
    private String mIdToken;
    @SerializedName("access_token")
    @Expose
    private String mAccessToken;
    @SerializedName("refresh_token")
    @Expose
    private String mRefreshToken;
    /**
     * The Long wrapper stays null when the key is absent. Unboxing it to long would then throw
     * NullPointerException.
     */
    @SerializedName("expires_in")
    @Expose
    private Long mExpiresIn;
    @SerializedName("expires_at")
    @Expose
    private Long mExpiresAt;
    @SerializedName("token_type")
    @Expose
    private String mTokenType;
    @SerializedName("scope")
    @Expose
    private String mScope;

    /**
     * For authentication
     * @return
     *     The mIdToken
     */
    public String getIdToken() {
        return mIdToken;
    }

    /**
     * For authentication
     * @return
     *     The mAccessToken
     */
    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * For authentication
     * @return
     *     The mRefreshToken
     */
    public String getRefreshToken() {
        return mRefreshToken;
    }

    /**
     * For authentication
     * @return
     *     The mExpiresIn
     */
    public Long getExpiresIn() {
        return mExpiresIn;
    }

    /**
     * For authentication
     * @return
     *     The mExpiresAt
     */
    public Long getExpiresAt() {
        return mExpiresAt;
    }

    /**
     * For authentication
     * @return
     *     The mTokenType
     */
    public String getTokenType() {
        return mTokenType;
    }

    /**
     * For authentication
     * @return
     *     The mScope
     */
    public String getScope() {
        return mScope;
    }

}
