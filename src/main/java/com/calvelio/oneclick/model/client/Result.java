/*
 * Gson model for one entry in ClientsResponse.Results. It shares the identity and status fields of
 * ClientResponse but carries a summary list, a global event summary string and a Values list
 * instead of settings and modules. All fields are read-only and filled by deserialization.
 */
package com.calvelio.oneclick.model.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Result {

    @SerializedName("OrganizationId")
    @Expose
    private String mOrganizationId;

    /**
     * Boxed types here are null when their keys are missing, so callers must check before
     * unboxing.
     */
    @SerializedName("CustomerNumber")
    @Expose
    private Integer mCustomerNumber;

    @SerializedName("ExternalKey")
    @Expose
    private String mExternalKey;

    @SerializedName("Name")
    @Expose
    private String mName;

    @SerializedName("Persona")
    @Expose
    private String mPersona;

    @SerializedName("HasActiveMembers")
    @Expose
    private Boolean mHasActiveMembers;

    @SerializedName("IsActiveClient")
    @Expose
    private Boolean mIsActiveClient;

    @SerializedName("IsTestClient")
    @Expose
    private Boolean mIsTestClient;

    /**
     * Parsed from the JSON text with the date format set on the Gson instance.
     */
    @SerializedName("LastLoggedIn")
    @Expose
    private Date mLastLoggedIn;

    /**
     * Null when the key is absent, which is different from an empty array.
     */
    @SerializedName("Summary")
    @Expose
    private List<SummaryItem> mSummary = null;

    @SerializedName("GlobalEventSummary")
    @Expose
    private String mGlobalEventSummary;

    /**
     * Values extends ArrayList<KeyValue>, so Gson reads the JSON array under "Values" into it
     * directly.
     */
    @SerializedName("Values")
    @Expose
    private Values mValues;

    // Getters

    public String getOrganizationId() {
        return mOrganizationId;
    }

    public Integer getCustomerNumber() {
        return mCustomerNumber;
    }

    public String getExternalKey() {
        return mExternalKey;
    }

    public String getName() {
        return mName;
    }

    public String getPersona() {
        return mPersona;
    }

    public Boolean getHasActiveMembers() {
        return mHasActiveMembers;
    }

    /**
     * Returns the IsTestClient value; the "Is" prefix is dropped.
     */
    public Boolean getTestClient() {
        return mIsTestClient;
    }

    public Date getLastLoggedIn() {
        return mLastLoggedIn;
    }

    public List<SummaryItem> getSummary() {
        return mSummary;
    }

    public Values getValues() {
        return mValues;
    }

    public String getGlobalEventSummary() {
        return mGlobalEventSummary;
    }

    /**
     * Returns the IsActiveClient value.
     */
    public Boolean getActiveClient() {
        return mIsActiveClient;
    }

}
