/*
 * Gson model of one mail label read from the JSON keys named in its SerializedName annotations.
 */
package com.calvelio.oneclick.model.mail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Label {

    @SerializedName("Id")
    @Expose
    private String mId;
    @SerializedName("Title")
    @Expose
    private String mTitle;
    @SerializedName("Color")
    @Expose
    private String mColor;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives, for example a string, number,
     * map or null, and callers must check the type before using it.
     */
    @SerializedName("NetworkMemberId")
    @Expose
    private Object mNetworkMemberId;

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getColor() {
        return mColor;
    }

    public Object getNetworkMemberId() {
        return mNetworkMemberId;
    }

}
