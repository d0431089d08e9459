/*
 * Mutable Gson body for changing a sick note: it names the note and its employee, carries the new
 * period, consultation date, two free-text notes, two flags and a version number. Every field is
 * @Expose-annotated with its JSON key, so a Gson built to require @Expose writes all of them.
 * Accessors only read or assign, with no checks.
 */
package com.calvelio.oneclick.model.cpm.sicknote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class UpdateSickNote {

    @Expose
    @SerializedName("id")
    private String mId;

    /**
     * The three Date fields have no format or adapter here; how they are written depends on the
     * Gson instance used.
     */
    @Expose
    @SerializedName("from")
    private Date mFrom;

    @Expose
    @SerializedName("to")
    private Date mTo;

    @Expose
    @SerializedName("consultationOn")
    private Date mConsultationOn;

    @Expose
    @SerializedName("additionalInformation")
    private String mAdditionalInformation;

    @Expose
    @SerializedName("additionalInformationEmployer")
    private String mAdditionalInformationEmployer;

    /**
     * Boxed Boolean and Integer let a value stay null, and Gson by default leaves null fields out
     * of the JSON, so anything not set is not sent rather than sent as false or zero.
     */
    @Expose
    @SerializedName("certificateOfIncapacityForWorkAvailable")
    private Boolean mCertificateOfIncapacityForWorkAvailable;

    @Expose
    @SerializedName("excludeFromClearingProcedure")
    private Boolean mExcludeFromClearingProcedure;

    /**
     * Version is only carried; nothing here changes or checks it.
     */
    @Expose
    @SerializedName("version")
    private Integer mVersion;

    @Expose
    @SerializedName("employeeId")
    private String mEmployeeId;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public Date getFrom() {
        return mFrom;
    }

    public void setFrom(Date from) {
        this.mFrom = from;
    }

    public Date getTo() {
        return mTo;
    }

    public void setTo(Date to) {
        this.mTo = to;
    }

    public Date getConsultationOn() {
        return mConsultationOn;
    }

    public void setConsultationOn(Date consultationOn) {
        this.mConsultationOn = consultationOn;
    }

    public String getAdditionalInformation() {
        return mAdditionalInformation;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.mAdditionalInformation = additionalInformation;
    }

    public String getAdditionalInformationEmployer() {
        return mAdditionalInformationEmployer;
    }

    public void setAdditionalInformationEmployer(String additionalInformationEmployer) {
        this.mAdditionalInformationEmployer = additionalInformationEmployer;
    }

    public Boolean getCertificateOfIncapacityForWorkAvailable() {
        return mCertificateOfIncapacityForWorkAvailable;
    }

    public void setCertificateOfIncapacityForWorkAvailable(Boolean certificateOfIncapacityForWorkAvailable) {
        this.mCertificateOfIncapacityForWorkAvailable = certificateOfIncapacityForWorkAvailable;
    }

    public Boolean getExcludeFromClearingProcedure() {
        return mExcludeFromClearingProcedure;
    }

    public void setExcludeFromClearingProcedure(Boolean excludeFromClearingProcedure) {
        this.mExcludeFromClearingProcedure = excludeFromClearingProcedure;
    }

    public Integer getVersion() {
        return mVersion;
    }

    public void setVersion(Integer version) {
        this.mVersion = version;
    }

    public String getEmployeeId() {
        return mEmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.mEmployeeId = employeeId;
    }
}
