/*
 * Represents one network member as read from JSON. Each field is filled from the key in its
 * SerializedName annotation, and Expose marks it for Gson configurations that only handle
 * annotated fields. The class has no setters, so values come only from deserialization and stay
 * null when their key is absent. Getters return the stored values unchanged.
 */
package com.calvelio.oneclick.model.networkmember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class NetworkMember {

    @SerializedName("City")
    @Expose
    private String mCity;
    @SerializedName("Country")
    @Expose
    private String mCountry;
    @SerializedName("Culture")
    @Expose
    private String mCulture;
    @SerializedName("Email")
    @Expose
    private String mEmail;
    @SerializedName("FormattedAddress")
    @Expose
    private String mFormattedAddress;
    @SerializedName("Id")
    @Expose
    private String mId;
    /**
     * Boxed Boolean rather than boolean, so a missing key leaves null, distinct from false; the
     * same holds for the two Require flags, and callers must null-check before unboxing.
     */
    @SerializedName("IsDeactivated")
    @Expose
    private Boolean mIsDeactivated;
    /**
     * Filled by Gson's date handling, so the JSON value must match the date format configured on
     * the Gson instance in use, or parsing fails.
     */
    @SerializedName("LastLoggedIn")
    @Expose
    private Date mLastLoggedIn;
    @SerializedName("LoginName")
    @Expose
    private String mLoginName;
    @SerializedName("Name1")
    @Expose
    private String mName1;
    @SerializedName("Name2")
    @Expose
    private String mName2;
    @SerializedName("OrganizationId")
    @Expose
    private String mOrganizationId;
    @SerializedName("Password")
    @Expose
    private String mPassword;
    /**
     * Mapped to NetworkMemberProperties, which declares no fields, so none of the nested object's
     * content is kept.
     */
    @SerializedName("Properties")
    @Expose
    private NetworkMemberProperties mProperties;
    @SerializedName("RequireConfirmEmail")
    @Expose
    private Boolean mRequireConfirmEmail;
    @SerializedName("RequirePasswordChange")
    @Expose
    private Boolean mRequirePasswordChange;
    @SerializedName("Street")
    @Expose
    private String mStreet;
    @SerializedName("Title")
    @Expose
    private String mTitle;
    @SerializedName("Type")
    @Expose
    private String mType;
    @SerializedName("Zip")
    @Expose
    private String mZip;

    public String getId() {
        return mId;
    }

    public String getOrganizationId() {
        return mOrganizationId;
    }

    public String getLoginName() {
        return mLoginName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getName1() {
        return mName1;
    }

    public String getName2() {
        return mName2;
    }

    public String getEmail() {
        return mEmail;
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

    /**
     * Returned exactly as sent in the JSON; it is not assembled here from street, zip, city and
     * country.
     */
    public String getFormattedAddress() {
        return mFormattedAddress;
    }

    public String getType() {
        return mType;
    }

    public String getPassword() {
        return mPassword;
    }

    /**
     * Returns the IsDeactivated flag; the getter name drops the Is prefix that the field and JSON
     * key carry.
     */
    public Boolean getDeactivated() {
        return mIsDeactivated;
    }

    public String getCulture() {
        return mCulture;
    }

    public Boolean getRequirePasswordChange() {
        return mRequirePasswordChange;
    }

    public Boolean getRequireConfirmEmail() {
        return mRequireConfirmEmail;
    }

    public NetworkMemberProperties getProperties() {
        return mProperties;
    }

    public Date getLastLoggedIn() {
        return mLastLoggedIn;
    }
}
