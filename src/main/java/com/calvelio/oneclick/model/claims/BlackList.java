/*
 * Gson model for a claim's "BlackList" object, made of five string lists keyed by single-letter
 * JSON names.
 */
package com.calvelio.oneclick.model.claims;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlackList {

    /**
     * Each list stays null when its key is absent from the JSON, so callers must check for null
     * before iterating.
     */
    @SerializedName("R")
    @Expose
    private List<String> mR = null;

    @SerializedName("L")
    @Expose
    private List<String> mL = null;

    @SerializedName("C")
    @Expose
    private List<String> mC = null;

    @SerializedName("D")
    @Expose
    private List<String> mD = null;

    @SerializedName("U")
    @Expose
    private List<String> mU = null;

    // Getters

    public List<String> getR() {
        return mR;
    }

    public List<String> getL() {
        return mL;
    }

    public List<String> getC() {
        return mC;
    }

    public List<String> getD() {
        return mD;
    }

    public List<String> getU() {
        return mU;
    }
}
