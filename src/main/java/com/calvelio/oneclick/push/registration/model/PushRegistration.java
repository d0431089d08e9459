/*
 * Immutable value object for one push registration: a network member, a device, an application id
 * and name, plus a ready flag and a counter. Every field is set once in the constructor and
 * afterwards only read through getters. Boxed types let each field be null.
 */
package com.calvelio.oneclick.push.registration.model;

public class PushRegistration {
    private final String mNetworkMemberId;
    private final String mDeviceId;
    private final String mApplicationId;
    private final String mAppName;
    private final Boolean mReadyForMessages;
    /**
     * Boxed, so a registration without a counter keeps null instead of zero.
     */
    private final Integer mCounter;

    public PushRegistration(String networkMemberId, String deviceId, String applicationId, String appName, Boolean readyForMessages, Integer counter) {
        mNetworkMemberId = networkMemberId;
        mDeviceId = deviceId;
        mApplicationId = applicationId;
        mAppName = appName;
        mReadyForMessages = readyForMessages;
        mCounter = counter;
    }

    public String getNetworkMemberId() {
        return mNetworkMemberId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public String getAppName() {
        return mAppName;
    }

    public Boolean getReadyForMessages() {
        return mReadyForMessages;
    }

    public Integer getCounter() {
        return mCounter;
    }
}
