/*
 * Mutable Gson-mapped body for creating a sick note. Callers fill its fields through the setters,
 * and Gson writes each one under its @SerializedName key. SickNoteCreateRequest carries one
 * instance together with an organization id. It holds the same fields as SickNoteResponse, without
 * that class's version, status, unread and errorMessage.
 */
package com.calvelio.oneclick.model.cpm.sicknote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * POJO for a sick note in data layer format.
 */
public class CreateSickNote {
    /**
     * The id may be left null; by default Gson omits null fields when writing JSON.
     */
    @SerializedName("id")
    @Expose
    private String mId;

    /**
     * These are java.util.Date values; their JSON text form depends on the date settings of the
     * Gson instance in use, and none are set in this class.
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

    /**
     * The flags are boxed Booleans, so null means unset and is distinct from false.
     */
    @SerializedName("certificateOfIncapacityForWorkAvailable")
    @Expose
    private Boolean mCertificateOfIncapacityForWorkAvailable;

    @SerializedName("excludeFromClearingProcedure")
    @Expose
    private Boolean mExcludeFromClearingProcedure;

    @SerializedName("employeeId")
    @Expose
    private String mEmployeeId;

    public String getId() {
        return mId;
    }

    /**
     * Each setter assigns its argument through this without any check, so null and any other value
     * are stored as given.
     */
    public void setId(String mId) {
        this.mId = mId;
    }

    public Date getFrom() {
        return mFrom;
    }

    public void setFrom(Date mFrom) {
        this.mFrom = mFrom;
    }

    public Date getTo() {
        return mTo;
    }

    public void setTo(Date mTo) {
        this.mTo = mTo;
    }

    public Date getConsultationOn() {
        return mConsultationOn;
    }

    public void setConsultationOn(Date mConsultationOn) {
        this.mConsultationOn = mConsultationOn;
    }

    public String getAdditionalInformation() {
        return mAdditionalInformation;
    }

    public void setAdditionalInformation(String mAdditionalInformation) {
        this.mAdditionalInformation = mAdditionalInformation;
    }

    public String getAdditionalInformationEmployer() {
        return mAdditionalInformationEmployer;
    }

    public void setAdditionalInformationEmployer(String mAdditionalInformationEmployer) {
        this.mAdditionalInformationEmployer = mAdditionalInformationEmployer;
    }

    public Boolean getCertificateOfIncapacityForWorkAvailable() {
        return mCertificateOfIncapacityForWorkAvailable;
    }

    public void setCertificateOfIncapacityForWorkAvailable(Boolean mCertificateOfIncapacityForWorkAvailable) {
        this.mCertificateOfIncapacityForWorkAvailable = mCertificateOfIncapacityForWorkAvailable;
    }

    public Boolean getExcludeFromClearingProcedure() {
        return mExcludeFromClearingProcedure;
    }

    public void setExcludeFromClearingProcedure(Boolean mExcludeFromClearingProcedure) {
        this.mExcludeFromClearingProcedure = mExcludeFromClearingProcedure;
    }

    public String getEmployeeId() {
        return mEmployeeId;
    }

    public void setEmployeeId(String mEmployeeId) {
        this.mEmployeeId = mEmployeeId;
    }
}
