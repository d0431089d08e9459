/*
 * Gson body that sets a sick note's unread flag, naming the note by id and version; fields are
 * boxed, so any left null is omitted under Gson's default settings.
 */
package com.calvelio.oneclick.model.cpm.sicknote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateSickNoteStatus {

    @Expose
    @SerializedName("id")
    private String mId;

    @Expose
    @SerializedName("version")
    private Integer mVersion;

    @Expose
    @SerializedName("unread")
    private Boolean mUnread;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public Integer getVersion() {
        return mVersion;
    }

    public void setVersion(Integer version) {
        this.mVersion = version;
    }

    public Boolean getUnread() {
        return mUnread;
    }

    public void setUnread(Boolean unread) {
        mUnread = unread;
    }
}
