/*
 * Gson-mapped model of one employee record read from JSON. Each field is bound to its JSON key by
 * @SerializedName and read through a getter. There are no setters, so values come only from
 * deserialization.
 */
package com.calvelio.oneclick.model.cpm.employee;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeResponse {
    /**
     * A field whose key is absent from the JSON stays null, so every getter here may return null,
     * the boxed Integer and Boolean ones included.
     */
    @SerializedName("errorMessage")
    @Expose
    private String mErrorMessage;

    @SerializedName("id")
    @Expose
    private String mId;

    @SerializedName("version")
    @Expose
    private Integer mVersion;

    @SerializedName("personnelNumber")
    @Expose
    private Integer mPersonnelNumber;

    @SerializedName("firstName")
    @Expose
    private String mFirstName;

    @SerializedName("lastName")
    @Expose
    private String mLastName;

    @SerializedName("displayName")
    @Expose
    private String mDisplayName;

    /**
     * The boxed Boolean has three states: true, false, or null when the key is missing; unboxing a
     * null value throws NullPointerException.
     */
    @SerializedName("privateHealthInsurance")
    @Expose
    private Boolean mPrivateHealthInsurance;

    @SerializedName("networkMemberId")
    @Expose
    private String mNetworkMemberId;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getId() {
        return mId;
    }

    public Integer getVersion() {
        return mVersion;
    }

    public Integer getPersonnelNumber() {
        return mPersonnelNumber;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public Boolean getPrivateHealthInsurance() {
        return mPrivateHealthInsurance;
    }

    public String getNetworkMemberId() {
        return mNetworkMemberId;
    }
}
