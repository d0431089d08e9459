/*
 * Gson-read page of sick notes with a totalRecords value; getSickNotes gives an empty list when
 * data is missing, while getTotalRecords may return null.
 */
package com.calvelio.oneclick.model.cpm.sicknote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class SickNotesResponse {
    @Expose
    @SerializedName("data")
    private List<SickNoteResponse> mSickNotes;

    @Expose
    @SerializedName("totalRecords")
    private Integer mTotalRecords;

    public List<SickNoteResponse> getSickNotes() {
        return mSickNotes == null ? Collections.emptyList() : mSickNotes;
    }

    public Integer getTotalRecords() {
        return mTotalRecords;
    }
}
