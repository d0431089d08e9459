/*
 * Represents one organization as read from JSON: each field is filled from the key in its
 * SerializedName annotation and stays null if that key is absent. Everything is read-only through
 * getters except Properties, which can be replaced through its setter. An organization can carry
 * its members as NetworkMember objects within the same JSON.
 */
package com.calvelio.oneclick.model.organization;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvelio.oneclick.model.networkmember.NetworkMember;

import java.util.List;
import java.util.Map;

public class Organization {

    @SerializedName("City")
    @Expose
    private String mCity;
    @SerializedName("Country")
    @Expose
    private String mCountry;
    @SerializedName("ExternalKey")
    @Expose
    private String mExternalKey;
    @SerializedName("FormattedAddress")
    @Expose
    private String mFormattedAddress;
    /**
     * Boxed Boolean, so a missing Hidden key reads as null rather than false; unboxing the result
     * of getHidden without a check would throw.
     */
    @SerializedName("Hidden")
    @Expose
    private Boolean mHidden;
    @SerializedName("Id")
    @Expose
    private String mId;
    @SerializedName("Name")
    @Expose
    private String mName;
    @SerializedName("ParentId")
    @Expose
    private String mParentId;
    /**
     * Free-form key/value pairs; getProperties returns this same map object, so changes made
     * through it affect this organization.
     */
    @SerializedName("Properties")
    @Expose
    private Map<String, String> mProperties;
    @SerializedName("Street")
    @Expose
    private String mStreet;
    @SerializedName("Type")
    @Expose
    private String mType;
    @SerializedName("Url")
    @Expose
    private String mUrl;
    @SerializedName("Zip")
    @Expose
    private String mZip;
    /**
     * Explicitly null, so getMembers returns null, not an empty list, when the JSON has no Members
     * key.
     */
    @SerializedName("Members")
    @Expose
    private List<NetworkMember> mMembers = null;

    public String getId() {
        return mId;
    }

    public String getParentId() {
        return mParentId;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getCity() {
        return mCity;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getZip() {
        return mZip;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getFormattedAddress() {
        return mFormattedAddress;
    }

    public String getExternalKey() {
        return mExternalKey;
    }

    public Map<String, String> getProperties() {
        return mProperties;
    }

    public void setProperties(Map<String, String> properties) {
        mProperties = properties;
    }

    public List<NetworkMember> getMembers() {
        return mMembers;
    }

    public Boolean getHidden() {
        return mHidden;
    }
}
