/*
 * Gson model for a string key paired with a boxed Boolean value. Values is a list of these.
 */
package com.calvelio.oneclick.model.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyValue {

    @SerializedName("Key")
    @Expose
    private String mKey;

    /**
     * Boxed, so a missing value reads as null, not false.
     */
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
