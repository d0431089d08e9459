/*
 * Gson-mapped page of sick note status entries: the list under data plus the totalRecords count.
 */
package com.calvelio.oneclick.model.cpm.sicknote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class SickNoteStatusAllResponse {
    @SerializedName("data")
    @Expose
    private List<SickNoteStatusResponse> mListSickNoteStatus;

    @SerializedName("totalRecords")
    @Expose
    private Integer mTotalRecords;

    public List<SickNoteStatusResponse> getSickNoteStatusList() {
        // A missing data key leaves the field null, so an immutable empty list is returned
        // instead; otherwise the deserialized list itself is returned.
        if (mListSickNoteStatus == null) {
            return Collections.emptyList();
        }
        return mListSickNoteStatus;
    }

    public Integer getTotalRecords() {
        return mTotalRecords;
    }
}
