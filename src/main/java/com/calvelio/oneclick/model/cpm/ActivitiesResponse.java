/*
 * Gson model of an activities response: an id, a version number and the list of Activity entries,
 * each bound to its JSON key through @SerializedName.
 */
package com.calvelio.oneclick.model.cpm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivitiesResponse {

    @SerializedName("id")
    @Expose
    private String mId;
    @SerializedName("version")
    @Expose
    private Integer mVersion;
    @SerializedName("activities")
    @Expose
    private List<Activity> mActivities = null;

    public String getId() {
        return mId;
    }

    public Integer getVersion() {
        return mVersion;
    }

    public List<Activity> getActivities() {
        return mActivities;
    }
}
