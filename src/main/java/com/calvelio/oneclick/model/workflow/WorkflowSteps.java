/*
 * Gson model of one workflow and its steps, the element type of the Workflows list. Gson fills
 * every field from the JSON key in its @SerializedName, and callers can only read values through
 * the getters, as there are no setters.
 */
package com.calvelio.oneclick.model.workflow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class WorkflowSteps {

    @SerializedName("Id")
    @Expose
    private String mId;
    @SerializedName("OrganizationId")
    @Expose
    private String mOrganizationId;
    @SerializedName("Type")
    @Expose
    private String mType;
    @SerializedName("Title")
    @Expose
    private String mTitle;
    @SerializedName("Culture")
    @Expose
    private String mCulture;
    @SerializedName("CreatedOn")
    @Expose
    private Date mCreatedOn;
    @SerializedName("CreatedBy")
    @Expose
    private String mCreatedBy;
    @SerializedName("UpdatedOn")
    @Expose
    private Date mUpdatedOn;
    @SerializedName("UpdatedBy")
    @Expose
    private String mUpdatedBy;
    /**
     * Boxed Boolean stays null when IsDefault is missing, so unboxing getDefault needs a null
     * check first.
     */
    @SerializedName("IsDefault")
    @Expose
    private Boolean mIsDefault;
    /**
     * Stays null, not empty, when the JSON has no Steps key; each element carries its own Order
     * value.
     */
    @SerializedName("Steps")
    @Expose
    private List<WorkflowStep> mSteps = null;

    public String getId() {
        return mId;
    }

    public String getOrganizationId() {
        return mOrganizationId;
    }

    public String getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCulture() {
        return mCulture;
    }

    public Date getCreatedOn() {
        return mCreatedOn;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public Date getUpdatedOn() {
        return mUpdatedOn;
    }

    public String getUpdatedBy() {
        return mUpdatedBy;
    }

    public Boolean getDefault() {
        return mIsDefault;
    }

    public List<WorkflowStep> getSteps() {
        return mSteps;
    }
}
