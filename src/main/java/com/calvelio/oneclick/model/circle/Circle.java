/*
 * Gson model for one circle read from JSON. Each @SerializedName maps a JSON key to an m-prefixed
 * field, and @Expose keeps the field when Gson is set to skip unannotated fields. There are no
 * setters, so values only arrive through deserialization, and the getters hand them back
 * unchanged.
 */
package com.calvelio.oneclick.model.circle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Circle {

    @SerializedName("Id")
    @Expose
    private String mId;

    @SerializedName("CircleTemplateItemId")
    @Expose
    private String mCircleTemplateItemId;

    @SerializedName("Description")
    @Expose
    private String mDescription;

    /**
     * Flags and Usage are boxed Integers, so a missing or null JSON key leaves them null rather
     * than 0, and unboxing without a check throws.
     */
    @SerializedName("Flags")
    @Expose
    private Integer mFlags;

    @SerializedName("Name")
    @Expose
    private String mName;

    @SerializedName("OrganizationId")
    @Expose
    private String mOrganizationId;

    @SerializedName("Usage")
    @Expose
    private Integer mUsage;

    // Getters

    public String getId() {
        return mId;
    }
    public String getCircleTemplateItemId() {
        return mCircleTemplateItemId;
    }

    public String getDescription() { return mDescription; }

    public Integer getFlags() { return mFlags; }

    public String getName() { return mName; }

    public String getOrganizationId() { return mOrganizationId; }

    public Integer getUsage() { return mUsage; }
}
