/*
 * Gson-mapped, read-only view of one sick note as received in JSON. It holds every field of
 * CreateSickNote plus version, status, an unread flag and an error message. Each value is
 * available only through a getter.
 */
package com.calvelio.oneclick.model.cpm.sicknote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SickNoteResponse {

    @SerializedName("errorMessage")
    @Expose
    private String mErrorMessage;

    @SerializedName("id")
    @Expose
    private String mId;

    /**
     * Boxed Integer: an absent key leaves it null, so check for null before unboxing.
     */
    @SerializedName("version")
    @Expose
    private Integer mVersion;

    @SerializedName("employeeId")
    @Expose
    private String mEmployeeId;

    /**
     * Dates are parsed by the date handling of the Gson instance in use; a value it cannot parse
     * makes the whole deserialization fail.
     */
    @SerializedName("from")
    @Expose
    private Date mFrom;

    @SerializedName("to")
    @Expose
    private Date mTo;

    @SerializedName("consultationOn")
    @Expose
    private Date mConsultationOn;

    @SerializedName("additionalInformation")
    @Expose
    private String mAdditionalInformation;

    @SerializedName("additionalInformationEmployer")
    @Expose
    private String mAdditionalInformationEmployer;

    @SerializedName("certificateOfIncapacityForWorkAvailable")
    @Expose
    private Boolean mCertificateOfIncapacityForWorkAvailable;

    @SerializedName("excludeFromClearingProcedure")
    @Expose
    private Boolean mExcludeFromClearingProcedure;

    /**
     * The status is a plain String rather than an enum, so any value the JSON holds is kept as is.
     */
    @SerializedName("status")
    @Expose
    private String mStatus;

    /**
     * Null when the key is absent; treat null separately from false.
     */
    @SerializedName("unread")
    @Expose
    private Boolean mUnread;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getId() {
        return mId;
    }

    public Integer getVersion() {
        return mVersion;
    }

    public String getEmployeeId() {
        return mEmployeeId;
    }

    public Date getFrom() {
        return mFrom;
    }

    public Date getTo() {
        return mTo;
    }

    public Date getConsultationOn() {
        return mConsultationOn;
    }

    public String getAdditionalInformation() {
        return mAdditionalInformation;
    }

    public String getAdditionalInformationEmployer() {
        return mAdditionalInformationEmployer;
    }

    public Boolean getCertificateOfIncapacityForWorkAvailable() {
        return mCertificateOfIncapacityForWorkAvailable;
    }

    public Boolean getExcludeFromClearingProcedure() {
        return mExcludeFromClearingProcedure;
    }

    public String getStatus() {
        return mStatus;
    }

    public Boolean getUnread() {
        return mUnread;
    }
}
