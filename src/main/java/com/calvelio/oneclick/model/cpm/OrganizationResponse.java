/*
 * Gson wrapper for a list of organizations, pairing a totalRecords count with the data entries.
 */
package com.calvelio.oneclick.model.cpm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrganizationResponse {

    /**
     * Read from its own key and not derived from the data list, so it can differ from
     * getData().size().
     */
    @SerializedName("totalRecords")
    @Expose
    private Integer mTotalRecords;
    @SerializedName("data")
    @Expose
    private List<OrganizationResponseData> mData = null;

    public List<OrganizationResponseData> getData() {
        return mData;
    }

    public Integer getTotalRecords() {
        return mTotalRecords;
    }
}
