/*
 * Gson model holding a list of Item entries and an AllowEdit flag; both stay null when absent from
 * the JSON, so unboxing getAllowEdit needs a null check.
 */
package com.calvelio.oneclick.model.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemList {

    @SerializedName("Items")
    @Expose
    private List<Item> mItems = null;
    @SerializedName("AllowEdit")
    @Expose
    private Boolean mAllowEdit;

    public List<Item> getItems() {
        return mItems;
    }

    public Boolean getAllowEdit() {
        return mAllowEdit;
    }

}
