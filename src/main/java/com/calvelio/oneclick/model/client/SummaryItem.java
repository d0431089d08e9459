/*
 * Gson model for one client summary entry: a count with a type and a status string. The boxed
 * count is null when missing.
 */
package com.calvelio.oneclick.model.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SummaryItem {

    @SerializedName("Count")
    @Expose
    private Integer mCount;

    @SerializedName("Type")
    @Expose
    private String mType;

    @SerializedName("Status")
    @Expose
    private String mStatus;

    // Getters

    public Integer getCount() {
        return mCount;
    }

    public String getType() {
        return mType;
    }

    public String getStatus() {
        return mStatus;
    }
}
