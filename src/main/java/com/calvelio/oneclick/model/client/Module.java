/*
 * Gson model for one client module: identifiers, title, a disabled flag, a licence field and a
 * price. It is read-only and filled by deserialization.
 */
package com.calvelio.oneclick.model.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Module {

    @SerializedName("Id")
    @Expose
    private String mId;

    @SerializedName("UniqueItemId")
    @Expose
    private String mUniqueItemId;

    @SerializedName("TemplateId")
    @Expose
    private String mTemplateId;

    @SerializedName("Title")
    @Expose
    private String mTitle;

    @SerializedName("IsDisabled")
    @Expose
    private Boolean mIsDisabled;

    /**
     * Typed as Object, so Gson gives whatever form the JSON holds (for example a String, a map or
     * null), and callers must check the type before use.
     */
    @SerializedName("LicensedOn")
    @Expose
    private Object mLicensedOn;

    /**
     * Double, so the price is a binary floating-point value and is null when absent.
     */
    @SerializedName("Price")
    @Expose
    private Double mPrice;

    // Getters

    public String getId() {
        return mId;
    }

    public String getUniqueItemId() {
        return mUniqueItemId;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns the IsDisabled flag; the getter drops the "Is" prefix.
     */
    public Boolean getDisabled() {
        return mIsDisabled;
    }

    public Object getLicensedOn() {
        return mLicensedOn;
    }

    public Double getPrice() {
        return mPrice;
    }
}
