/*
 * Gson model for one product configuration entry of a client: tooltip, icon, unique item id,
 * colour, index and title.
 */
package com.calvelio.oneclick.model.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductConfiguration {

    @SerializedName("ToolTip")
    @Expose
    private String mToolTip;

    @SerializedName("Icon")
    @Expose
    private String mIcon;

    @SerializedName("UniqueItemId")
    @Expose
    private String mUniqueItemId;

    /**
     * The JSON key is lowercase "color", unlike the other PascalCase keys. Gson matches names
     * exactly, so "Color" would not be read here.
     */
    @SerializedName("color")
    @Expose
    private String mColor;

    /**
     * Boxed Integer, so a missing index is null rather than 0.
     */
    @SerializedName("Index")
    @Expose
    private Integer mIndex;

    @SerializedName("Title")
    @Expose
    private String mTitle;

    // Getters

    public String getToolTip() {
        return mToolTip;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getUniqueItemId() {
        return mUniqueItemId;
    }

    public String getColor() {
        return mColor;
    }

    public Integer getIndex() {
        return mIndex;
    }

    public String getTitle() {
        return mTitle;
    }
}
