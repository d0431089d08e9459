/*
 * Gson model of a single activity as the server returns it, covering its task, process, service
 * agreement, due date and state fields. Every field is read-only after deserialization, because
 * only getters are exposed. Several keys (serviceAgreementId, processOriginId,
 * processChainPosition, taskId, clientProposedState) share names with ActivityChangeState's
 * constructor parameters, so an activity's values can be passed straight into a state-change
 * payload.
 */
package com.calvelio.oneclick.model.cpm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Gson fills the fields by reflection and no code here assigns them, so the suppression silences
 * the never-written warnings.
 */
@SuppressWarnings("unused")
public class Activity {

    @SerializedName("serviceAgreementName")
    @Expose
    private String mServiceAgreementName;
    /**
     * Parsed with the Gson instance's date format. If the server's date text does not match that
     * format, Gson throws a JsonSyntaxException and the whole response fails to deserialize.
     */
    @SerializedName("duedate")
    @Expose
    private Date mDuedate;
    /**
     * Boxed Integer and Boolean fields stay null when their key is absent, so unboxing them in
     * callers (for example, int s = getTaskState()) throws NullPointerException.
     */
    @SerializedName("taskState")
    @Expose
    private Integer mTaskState;
    @SerializedName("taskName")
    @Expose
    private String mTaskName;
    @SerializedName("processName")
    @Expose
    private String mProcessName;
    /**
     * Declared as Object, so Gson builds whatever JSON type arrives: a string becomes String, a
     * number becomes Double, an object becomes a map, and JSON null stays null.
     */
    @SerializedName("milestoneName")
    @Expose
    private Object mMilestoneName;
    @SerializedName("clientProposedState")
    @Expose
    private Integer mClientProposedState;
    @SerializedName("firmIsResponsible")
    @Expose
    private Boolean mFirmIsResponsible;
    @SerializedName("responsible")
    @Expose
    private String mResponsible;
    @SerializedName("isVirtual")
    @Expose
    private Boolean mIsVirtual;
    @SerializedName("activityTaxonomy")
    @Expose
    private String mActivityTaxonomy;
    @SerializedName("appLink")
    @Expose
    private String mAppLink;
    @SerializedName("processOriginId")
    @Expose
    private String mProcessOriginId;
    @SerializedName("processChainPosition")
    @Expose
    private Integer mProcessChainPosition;
    @SerializedName("taskId")
    @Expose
    private Integer mTaskId;
    @SerializedName("serviceAgreementId")
    @Expose
    private String mServiceAgreementId;
    @SerializedName("showInMe")
    @Expose
    private Boolean mShowInMe;
    @SerializedName("taskDueState")
    @Expose
    private Integer mTaskDueState;
    @SerializedName("processInstanceName")
    @Expose
    private String mProcessInstanceName;
    @SerializedName("taskGuid")
    @Expose
    private String mTaskGuid;

    public String getServiceAgreementName() {
        return mServiceAgreementName;
    }

    public Date getDuedate() {
        return mDuedate;
    }

    public Integer getTaskState() {
        return mTaskState;
    }

    public String getTaskName() {
        return mTaskName;
    }

    public String getProcessName() {
        return mProcessName;
    }

    public Object getMilestoneName() {
        return mMilestoneName;
    }

    public Integer getClientProposedState() {
        return mClientProposedState;
    }

    public Boolean getFirmIsResponsible() {
        return mFirmIsResponsible;
    }

    public String getResponsible() {
        return mResponsible;
    }

    public Boolean getIsVirtual() {
        return mIsVirtual;
    }

    public String getActivityTaxonomy() {
        return mActivityTaxonomy;
    }

    public String getAppLink() {
        return mAppLink;
    }

    public String getProcessOriginId() {
        return mProcessOriginId;
    }

    public Integer getProcessChainPosition() {
        return mProcessChainPosition;
    }

    public Integer getTaskId() {
        return mTaskId;
    }

    public String getServiceAgreementId() {
        return mServiceAgreementId;
    }

    public Boolean getShowInMe() {
        return mShowInMe;
    }

    public Integer getTaskDueState() {
        return mTaskDueState;
    }

    public String getProcessInstanceName() {
        return mProcessInstanceName;
    }

    public String getTaskGuid() {
        return mTaskGuid;
    }
}
