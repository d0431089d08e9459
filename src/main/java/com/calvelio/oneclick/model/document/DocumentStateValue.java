/*
 * Gson body of a document state with an IsRead flag and a workflow step id; both are nullable, and
 * Gson by default omits whichever is null.
 */
package com.calvelio.oneclick.model.document;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentStateValue {
    @Expose
    @SerializedName("IsRead")
    private Boolean mIsRead;
    @Expose
    @SerializedName("WorkflowStepId")
    private String mWorkflowStepId;

    public Boolean getRead() {
        return mIsRead;
    }

    public void setRead(Boolean read) {
        this.mIsRead = read;
    }

    public String getWorkflowStepId() {
        return mWorkflowStepId;
    }

    public void setWorkflowStepId(String workflowStepId) {
        this.mWorkflowStepId = workflowStepId;
    }
}
