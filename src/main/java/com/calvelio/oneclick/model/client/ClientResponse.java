/*
 * Gson model for a single client's details: identity fields, status flags, raw details text, and
 * lists of settings, modules and product configurations. All fields are filled by deserialization
 * and exposed through getters only. Boxed Booleans, Integers and lists are null when the JSON
 * omits them.
 */
package com.calvelio.oneclick.model.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class ClientResponse {

    @SerializedName("OrganizationId")
    @Expose
    private String mOrganizationId;

    /**
     * Integer, not int, so a missing customer number reads as null instead of 0.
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

    /**
     * Kept as an unparsed string; nothing here interprets its content.
     */
    @SerializedName("DetailsXml")
    @Expose
    private String mDetailsXml;

    @SerializedName("Persona")
    @Expose
    private String mPersona;

    /**
     * Boxed Booleans can be null, so unboxing them straight into a boolean throws a
     * NullPointerException when the key was absent.
     */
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
     * The lists start null and stay null when the key is missing, so an empty JSON array and a
     * missing key give different results.
     */
    @SerializedName("Settings")
    @Expose
    private List<Setting> mSettings = null;

    @SerializedName("Modules")
    @Expose
    private List<Module> mModules = null;

    @SerializedName("AreThereAnyModules")
    @Expose
    private Boolean mAreThereAnyModules;

    @SerializedName("ProductConfigurations")
    @Expose
    private List<ProductConfiguration> mProductConfigurations = null;

    @SerializedName("LastLoggedIn")
    @Expose
    Date mLastLoggedIn;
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

    public String getDetailsXml() {
        return mDetailsXml;
    }

    public String getPersona() {
        return mPersona;
    }

    public Boolean getHasActiveMembers() {
        return mHasActiveMembers;
    }

    /**
     * Drops the "Is" prefix of the JSON key: returns the IsActiveClient value.
     */
    public Boolean getActiveClient() {
        return mIsActiveClient;
    }

    /**
     * Returns the IsTestClient value.
     */
    public Boolean getTestClient() {
        return mIsTestClient;
    }

    public List<Setting> getSettings() {
        return mSettings;
    }

    public List<Module> getModules() {
        return mModules;
    }

    public Boolean getAreThereAnyModules() {
        return mAreThereAnyModules;
    }

    public List<ProductConfiguration> getProductConfigurations() {
        return mProductConfigurations;
    }

    public Date getLastLoggedIn(){return mLastLoggedIn;}

}
