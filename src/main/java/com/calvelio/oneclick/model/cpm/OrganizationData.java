/*
 * Gson model of a single organization record: id, name, number, type, parent id, and nullable
 * person, company and hidden flags. Only getters are exposed, so values come solely from
 * deserialization.
 */
package com.calvelio.oneclick.model.cpm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class OrganizationData {

    @SerializedName("id")
    @Expose
    private String mId;
    @SerializedName("name")
    @Expose
    private String mName;
    @SerializedName("number")
    @Expose
    private String mNumber;
    @SerializedName("type")
    @Expose
    private String mType;
    /**
     * Null when the JSON gives no parent.
     */
    @SerializedName("parentId")
    @Expose
    private String mParentId;
    /**
     * The three flags are boxed Booleans, so each can be null when its key is missing, in addition
     * to true or false.
     */
    @SerializedName("person")
    @Expose
    private Boolean mPerson;
    @SerializedName("company")
    @Expose
    private Boolean mCompany;
    @SerializedName("hidden")
    @Expose
    private Boolean mHidden;

    public String getName() {
        return mName;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getType() {
        return mType;
    }

    public String getId() {
        return mId;
    }

    public String getParentId() {
        return mParentId;
    }

    public Boolean getPerson() {
        return mPerson;
    }

    public Boolean getCompany() {
        return mCompany;
    }

    public Boolean getHidden() {
        return mHidden;
    }
}
