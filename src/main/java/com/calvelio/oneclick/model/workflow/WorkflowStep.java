/*
 * Gson model of one workflow step, read from each element of a workflow's Steps array. With no
 * setters or constructor, Gson fills its fields from the keys named in @SerializedName.
 */
package com.calvelio.oneclick.model.workflow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkflowStep {

    @SerializedName("Id")
    @Expose
    private String mId;
    @SerializedName("WorkflowId")
    @Expose
    private String mWorkflowId;
    @SerializedName("Title")
    @Expose
    private String mTitle;
    /**
     * Boxed types leave Order and Status null, not 0, when their keys are absent.
     */
    @SerializedName("Order")
    @Expose
    private Integer mOrder;
    @SerializedName("Status")
    @Expose
    private Integer mStatus;
    @SerializedName("UniqueStepId")
    @Expose
    private String mUniqueStepId;

    public String getId() {
        return mId;
    }

    public String getWorkflowId() {
        return mWorkflowId;
    }

    public String getTitle() {
        return mTitle;
    }

    public Integer getOrder() {
        return mOrder;
    }

    public Integer getStatus() {
        return mStatus;
    }

    public String getUniqueStepId() {
        return mUniqueStepId;
    }
}
