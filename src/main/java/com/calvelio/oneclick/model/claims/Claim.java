/*
 * Gson model for one claim: string id and name, an integer type, and a nested BlackList object
 * read from the "BlackList" key.
 */
package com.calvelio.oneclick.model.claims;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Claim {

    @SerializedName("Id")
    @Expose
    private String mId;

    @SerializedName("Name")
    @Expose
    private String mName;

    /**
     * Boxed Integer, so it is null when the key is absent. ClaimsRequestConverter filters on this
     * same "Type" field with the value 1.
     */
    @SerializedName("Type")
    @Expose
    private Integer mType;

    @SerializedName("BlackList")
    @Expose
    private BlackList mBlackList;

    // Getters

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Integer getType() {
        return mType;
    }

    public BlackList getBlackList() {
        return mBlackList;
    }
}
