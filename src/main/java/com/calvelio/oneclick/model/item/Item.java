/*
 * Gson model of one key and value pair read from the Key and Value JSON properties; each getter
 * returns null when its property is missing.
 */
package com.calvelio.oneclick.model.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {

    @SerializedName("Key")
    @Expose
    private String mKey;
    @SerializedName("Value")
    @Expose
    private String mValue;

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

}
