/*
 * Push registration record exchanged as JSON through Gson, holding device, member, app and
 * timestamp details plus a readiness flag and a counter. Gson builds it through the no-argument
 * constructor, which seeds defaults. Code can also fill every field through the ten-argument
 * constructor.
 */
package com.calvelio.oneclick.model.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PushRegistration {
    @SuppressWarnings("CanBeFinal")
    @Expose
    @SerializedName("Id")
    private String mId;

    @SuppressWarnings("CanBeFinal")
    @Expose
    @SerializedName("NetworkMemberId")
    private String mNetworkMemberId;

    @SuppressWarnings("CanBeFinal")
    @Expose
    @SerializedName("DeviceId")
    private String mDeviceId;

    @SuppressWarnings("CanBeFinal")
    @Expose
    @SerializedName("DeviceType")
    private String mDeviceType;

    @SuppressWarnings("CanBeFinal")
    @Expose
    @SerializedName("AppName")
    private String mAppName;

    @SuppressWarnings("CanBeFinal")
    @Expose
    @SerializedName("GcmPackageName")
    private String mGcmPackageName;

    @SuppressWarnings("CanBeFinal")
    @Expose
    @SerializedName("CreatedOn")
    private Date mCreatedOn;

    @SuppressWarnings("CanBeFinal")
    @Expose
    @SerializedName("ChangedOn")
    private Date mChangedOn;

    @SuppressWarnings("CanBeFinal")
    @Expose
    @SerializedName("ReadyForMessages")
    private Boolean mReadyForMessages;

    @SuppressWarnings("CanBeFinal")
    @Expose
    @SerializedName("Counter")
    private Integer mCounter;

    /**
     * Gson calls a no-argument constructor when one exists, so Counter stays 0 and
     * ReadyForMessages stays true unless the JSON supplies them. All other fields start null.
     */
    public PushRegistration() {
        mCounter = 0;
        mReadyForMessages = true;
    }

    /**
     * The parameter order puts gcmPackageName before appName, unlike the field order, so swapping
     * those two String arguments still compiles.
     */
    public PushRegistration(final String id, final String networkMemberId, final String deviceId,
                            final String deviceType, final String gcmPackageName, final String appName,
                            final Date createdOn, final Date changedOn, final Boolean readyForMessages,
                            final Integer counter) {

        mId = id;
        mNetworkMemberId = networkMemberId;
        mDeviceId = deviceId;
        mDeviceType = deviceType;
        mAppName = appName;
        mGcmPackageName = gcmPackageName;
        mCreatedOn = createdOn;
        mChangedOn = changedOn;
        // Values are stored as given, so passing null leaves these boxed fields null rather than
        // taking the no-argument defaults.
        mReadyForMessages = readyForMessages;
        mCounter = counter;
    }

    public String getId() {
        return mId;
    }

    public String getNetworkMemberId() {
        return mNetworkMemberId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public String getGcmPackageName() {
        return mGcmPackageName;
    }

    public String getAppName() {
        return mAppName;
    }

    public Date getCreatedOn() {
        return mCreatedOn;
    }

    public Date getChangedOn() {
        return mChangedOn;
    }

    public Boolean getReadyForMessages() {
        return mReadyForMessages;
    }

    public Integer getCounter() {
        return mCounter;
    }
}
