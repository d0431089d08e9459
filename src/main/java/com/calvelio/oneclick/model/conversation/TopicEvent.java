/*
 * Holds one topic event as Gson reads it from JSON. Each field's serialized name matches the
 * server's PascalCase key, and @Expose lets the field take part when Gson is set to require that
 * annotation. OldValue and NewValue carry the values before and after the change, with the
 * creator's id and the creation time alongside; all fields may stay null when a key is absent.
 */
package com.calvelio.oneclick.model.conversation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * An event of a topic (for example a title change) as the server sends it. The type is the
 * event's numeric code as a string.
 */
public class TopicEvent {
    @SerializedName("Id")
    @Expose
    private String mId;
    @SerializedName("Type")
    @Expose
    private String mType;
    @SerializedName("OldValue")
    @Expose
    private String mOldValue;
    @SerializedName("NewValue")
    @Expose
    private String mNewValue;
    @SerializedName("CreatedById")
    @Expose
    private String mCreatedById;
    /**
     * How CreatedOn text becomes a Date depends on the date settings of the Gson instance that
     * reads this class.
     */
    @SerializedName("CreatedOn")
    @Expose
    private Date mCreatedOn;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getOldValue() {
        return mOldValue;
    }

    public void setOldValue(String oldValue) {
        mOldValue = oldValue;
    }

    public String getNewValue() {
        return mNewValue;
    }

    public void setNewValue(String newValue) {
        mNewValue = newValue;
    }

    public String getCreatedById() {
        return mCreatedById;
    }

    public void setCreatedById(String createdById) {
        mCreatedById = createdById;
    }

    public Date getCreatedOn() {
        return mCreatedOn;
    }

    public void setCreatedOn(Date createdOn) {
        mCreatedOn = createdOn;
    }
}
