/*
 * Gson model of one mail tag with id, title, color and network member id, read from the matching
 * JSON keys; unlike Label, NetworkMemberId is declared as a String.
 */
package com.calvelio.oneclick.model.mail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tag {

    @SerializedName("Id")
    @Expose
    private String mId;
    @SerializedName("Title")
    @Expose
    private String mTitle;
    @SerializedName("Color")
    @Expose
    private String mColor;
    @SerializedName("NetworkMemberId")
    @Expose
    private String mNetworkMemberId;

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getColor() {
        return this.mColor;
    }

    public String getNetworkMemberId() {
        return this.mNetworkMemberId;
    }

}
