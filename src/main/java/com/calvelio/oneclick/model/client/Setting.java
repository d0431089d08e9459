/*
 * Gson model for one client setting: a string key and a boxed Boolean value that is null when
 * absent.
 */
package com.calvelio.oneclick.model.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Setting {

    @SerializedName("Key")
    @Expose
    private String mKey;

    @SerializedName("Value")
    @Expose
    private Boolean mValue;

    // Getters

    public String getKey() {
        return mKey;
    }

    public Boolean getValue() {
        return mValue;
    }
}
