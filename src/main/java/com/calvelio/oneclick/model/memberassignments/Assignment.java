/*
 * Holds one assignment record read from JSON: each field is filled from the key named in its
 * SerializedName annotation, stays null if that key is absent, and is read-only through getters.
 */
package com.calvelio.oneclick.model.memberassignments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Assignment {

    @SerializedName("AssignmentType")
    @Expose
    private String mAssignmentType;

    @SerializedName("Id")
    @Expose
    private String mId;

    @SerializedName("OrganizationId")
    @Expose
    private String mOrganizationId;

    public String getAssignmentType() {
        return mAssignmentType;
    }

    public String getId() {
        return mId;
    }

    public String getOrganizationId() {
        return mOrganizationId;
    }
}
