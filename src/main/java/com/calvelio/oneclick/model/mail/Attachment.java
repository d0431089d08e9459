/*
 * Gson model of one mail attachment with its id, name and Length; Length is an Integer, so it is
 * null rather than zero when the JSON omits it.
 */
package com.calvelio.oneclick.model.mail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attachment {

    @SerializedName("Id")
    @Expose
    private String mId;
    @SerializedName("Name")
    @Expose
    private String mName;
    @SerializedName("Length")
    @Expose
    private Integer mLength;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Integer getLength() {
        return mLength;
    }

}
