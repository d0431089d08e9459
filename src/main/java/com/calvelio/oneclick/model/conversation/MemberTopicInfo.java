/*
 * Read-only view of one member's state in a topic, filled by Gson from PascalCase keys. With no
 * setters or constructor, values come only from deserialization, and any key missing from the JSON
 * leaves its field null.
 */
package com.calvelio.oneclick.model.conversation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Information specific to a member for a conversation (topic).
 */
public class MemberTopicInfo {

    @SerializedName("TopicId")
    @Expose
    private String mTopicId;
    /**
     * Boxed, so a missing count is null and must be checked before unboxing into an int.
     */
    @SerializedName("UnreadCount")
    @Expose
    private Integer mUnreadCount;
    @SerializedName("LastSeenOn")
    @Expose
    private Date mLastSeenOn;
    /**
     * The five date fields are null when the service omits them, and their parsing follows the
     * Gson instance's date setup.
     */
    @SerializedName("ArchivedOn")
    @Expose
    private Date mArchivedOn;
    @SerializedName("DeletedOn")
    @Expose
    private Date mDeletedOn;
    @SerializedName("AddedOn")
    @Expose
    private Date mAddedOn;
    @SerializedName("RemovedOn")
    @Expose
    private Date mRemovedOn;
    /**
     * An Integer passed through unchanged; no bits of it are interpreted in this class.
     */
    @SerializedName("Flags")
    @Expose
    private Integer mFlags;

    /**
     * 
     * @return
     *     The mTopicId
     */
    public String getTopicId() {
        return mTopicId;
    }

    /**
     * 
     * @return
     *     The mUnreadCount
     */
    public Integer getUnreadCount() {
        return mUnreadCount;
    }

    /**
     * 
     * @return
     *     The mLastSeenOn
     */
    public Date getLastSeenOn() {
        return mLastSeenOn;
    }

    /**
     * 
     * @return
     *     The mArchivedOn
     */
    public Date getArchivedOn() {
        return mArchivedOn;
    }

    /**
     * 
     * @return
     *     The mDeletedOn
     */
    public Date getDeletedOn() {
        return mDeletedOn;
    }

    /**
     * 
     * @return
     *     The mAddedOn
     */
    public Date getAddedOn() {
        return mAddedOn;
    }

    /**
     * 
     * @return
     *     The mRemovedOn
     */
    public Date getRemovedOn() {
        return mRemovedOn;
    }

    /**
     *
     * @return
     *     The mFlags
     */
    public Integer getFlags() {
        return mFlags;
    }
}
