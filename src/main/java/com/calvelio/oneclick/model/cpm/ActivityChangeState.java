/*
 * Gson model of the body that asks for an activity's state to change. It identifies the activity
 * by service agreement, process origin, chain position and task id, and carries the target state
 * plus a flag saying whether that state is a client proposal. The constructor sets all six fields,
 * and the setters let a caller adjust them before the object is serialized.
 */
package com.calvelio.oneclick.model.cpm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ActivityChangeState {

    @SerializedName("serviceAgreementId")
    @Expose
    private String mServiceAgreementId;
    @SerializedName("processOriginId")
    @Expose
    private String mProcessOriginId;
    /**
     * The int and boolean fields are primitives, so Gson always writes them, as 0 or false if
     * never set. A null String field is left out under Gson's default settings.
     */
    @SerializedName("processChainPosition")
    @Expose
    private int mProcessChainPosition;
    @SerializedName("taskId")
    @Expose
    private int mTaskId;
    @SerializedName("isClientProposedState")
    @Expose
    private boolean mIsClientProposedState;
    @SerializedName("newState")
    @Expose
    private int mNewState;

    /**
     * Callers need the activity's identifying values up front, since there is no no-argument
     * constructor.
     */
    public ActivityChangeState(String serviceAgreementId,
                               String processOriginId,
                               int processChainPosition,
                               int taskId,
                               boolean isClientProposedState,
                               int newState) {
        mServiceAgreementId = serviceAgreementId;
        mProcessOriginId = processOriginId;
        mProcessChainPosition = processChainPosition;
        mTaskId = taskId;
        mIsClientProposedState = isClientProposedState;
        mNewState = newState;
    }

    public String getServiceAgreementId() {
        return mServiceAgreementId;
    }

    public void setServiceAgreementId(String serviceAgreementId) {
        mServiceAgreementId = serviceAgreementId;
    }

    public String getProcessOriginId() {
        return mProcessOriginId;
    }

    public void setProcessOriginId(String processOriginId) {
        mProcessOriginId = processOriginId;
    }

    public int getProcessChainPosition() {
        return mProcessChainPosition;
    }

    public void setProcessChainPosition(int processChainPosition) {
        mProcessChainPosition = processChainPosition;
    }

    public int getTaskId() {
        return mTaskId;
    }

    public void setTaskId(int taskId) {
        mTaskId = taskId;
    }

    public boolean isClientProposedState() {
        return mIsClientProposedState;
    }

    public void setClientProposedState(boolean clientProposedState) {
        mIsClientProposedState = clientProposedState;
    }

    public int getNewState() {
        return mNewState;
    }

    public void setNewState(int newState) {
        mNewState = newState;
    }
}
