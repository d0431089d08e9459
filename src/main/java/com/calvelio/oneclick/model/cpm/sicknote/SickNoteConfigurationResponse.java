/*
 * Gson-mapped, read-only configuration for the sick note feature as received in JSON: two feature
 * switches plus two display texts, each read through a getter.
 */
package com.calvelio.oneclick.model.cpm.sicknote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SickNoteConfigurationResponse {
    /**
     * Uses the same errorMessage, id and version keys as the other response models in this
     * package.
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

    /**
     * The JSON keys keep the is prefix, so the getters are named getIsSickLeaveFeatureEnabled and
     * getIsSelfServiceEnabled; null means the key was absent, not false.
     */
    @SerializedName("isSickLeaveFeatureEnabled")
    @Expose
    private Boolean mIsSickLeaveFeatureEnabled;

    @SerializedName("isSelfServiceEnabled")
    @Expose
    private Boolean mIsSelfServiceEnabled;

    /**
     * Text values are passed through as received; nothing here formats or checks them.
     */
    @SerializedName("excludeFromClearingProcedureInfoText")
    @Expose
    private String mExcludeFromClearingProcedureInfoText;

    @SerializedName("excludeFromClearingProcedureCheckboxText")
    @Expose
    private String mExcludeFromClearingProcedureCheckboxText;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getId() {
        return mId;
    }

    public Integer getVersion() {
        return mVersion;
    }

    public Boolean getIsSickLeaveFeatureEnabled() {
        return mIsSickLeaveFeatureEnabled;
    }

    public Boolean getIsSelfServiceEnabled() {
        return mIsSelfServiceEnabled;
    }

    public String getExcludeFromClearingProcedureInfoText() {
        return mExcludeFromClearingProcedureInfoText;
    }

    public String getExcludeFromClearingProcedureCheckboxText() {
        return mExcludeFromClearingProcedureCheckboxText;
    }
}
