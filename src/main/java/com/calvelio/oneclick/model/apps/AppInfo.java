/*
 * Gson-mapped record of an app entry, each field exposed under the JSON key named in its
 * SerializedName. Only the id has a setter; every other value is fixed once parsed. Numeric and
 * Boolean fields are boxed, so a key missing from the JSON leaves null rather than zero or false.
 */
package com.calvelio.oneclick.model.apps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfo
{
    /**
     * Static, so Gson neither reads nor writes it during (de)serialization.
     */
    public static final String SickLeaveFeatureId = "5cc8fdea-9fbb-49c3-ad2d-0eff898db0c5";

    @Expose
    @SerializedName("Id")
    private String mId;

    @Expose
    @SerializedName("ItemTemplateId")
    private String mItemTemplateId;

    @Expose
    @SerializedName("ItemId")
    private String mItemId;

    @Expose
    @SerializedName("Name")
    private String mName;

    @Expose
    @SerializedName("AppKey")
    private String mAppKey;

    @Expose
    @SerializedName("ConfiguratorKey")
    private String mConfiguratorKey;

    /**
     * Null when the key is absent, so callers unboxing getExternalApplication must check for null
     * first.
     */
    @Expose
    @SerializedName("IsExternalApplication")
    private Boolean mIsExternalApplication;

    /**
     * PayInstrument, PayPeriod, PayDate, PaymentBy and Licensing are kept as raw integers; no
     * meaning is attached to their values here.
     */
    @Expose
    @SerializedName("PayInstrument")
    private Integer mPayInstrument;

    @Expose
    @SerializedName("PayPeriod")
    private Integer mPayPeriod;

    @Expose
    @SerializedName("PayDate")
    private Integer mPayDate;

    @Expose
    @SerializedName("PaymentBy")
    private Integer mPaymentBy;

    @Expose
    @SerializedName("Licensing")
    private Integer mLicensing;

    @Expose
    @SerializedName("UserPackage")
    private String mUserPackage;

    @Expose
    @SerializedName("Location")
    private String mLocation;

    @Expose
    @SerializedName("ConfigurationXml")
    private String mConfigurationXml;

    @Expose
    @SerializedName("Culture")
    private String mCulture;

    public String getId()
    {
        return mId;
    }

    /**
     * Lets a caller assign or replace the id after parsing.
     */
    public void setId(final String id)
    {
        mId = id;
    }

    public String getItemTemplateId()
    {
        return mItemTemplateId;
    }

    public String getItemId()
    {
        return mItemId;
    }

    public String getName()
    {
        return mName;
    }

    public String getAppKey()
    {
        return mAppKey;
    }

    public String getConfiguratorKey()
    {
        return mConfiguratorKey;
    }

    public Boolean getExternalApplication()
    {
        return mIsExternalApplication;
    }

    public Integer getPayInstrument()
    {
        return mPayInstrument;
    }

    public Integer getPayPeriod()
    {
        return mPayPeriod;
    }

    public Integer getPayDate()
    {
        return mPayDate;
    }

    public Integer getPaymentBy()
    {
        return mPaymentBy;
    }

    public Integer getLicensing()
    {
        return mLicensing;
    }

    public String getUserPackage()
    {
        return mUserPackage;
    }

    public String getLocation()
    {
        return mLocation;
    }

    public String getConfigurationXml()
    {
        return mConfigurationXml;
    }

    public String getCulture()
    {
        return mCulture;
    }
}
