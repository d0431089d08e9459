/*
 * Gson model for one event entry inside an EventSummary; each exposed field is filled from the
 * JSON key named in its SerializedName, and its getter returns null when that key is absent.
 */
package com.calvelio.oneclick.model.globalevents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class that abstracts the result of the get global events request
 */
public class Event {

    @SerializedName("Type")
    @Expose
    private String mType;
    @SerializedName("Status")
    @Expose
    private Integer mStatus;
    @SerializedName("Count")
    @Expose
    private Integer mCount;

    public String getType() {
        return mType;
    }

    public Integer getStatus() {
        return mStatus;
    }

    public Integer getCount() {
        return mCount;
    }

}
