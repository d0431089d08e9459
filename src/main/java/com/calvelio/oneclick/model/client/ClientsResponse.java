/*
 * Gson model for one page of client search results, plus the total match count.
 */
package com.calvelio.oneclick.model.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClientsResponse {

    @SerializedName("Results")
    @Expose
    private List<Result> mResults = null;

    /**
     * With the all-pages inline count that ClientsRequestConverter asks for, this is the total
     * number of matches, not the size of Results. It is null when the key is absent.
     */
    @SerializedName("InlineCount")
    @Expose
    private Integer mInlineCount;

    // Getters

    public List<Result> getResults() {
        return mResults;
    }

    public Integer getInlineCount() { return mInlineCount; }

}
