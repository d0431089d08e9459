/*
 * Immutable bundle of a member id, device id, package name, app name and a caller-supplied date.
 * Nothing is validated or derived; each getter returns its constructor argument unchanged.
 */
package com.calvelio.oneclick.model.push;

import java.util.Date;

public class PushRegistrationRequest {
    private final String mNetworkMemberId;
    private final String mDeviceId;
    private final String mFcmPackageName;
    private final String mAppName;
    /**
     * The Date is held by reference, and java.util.Date is mutable, so a caller that changes the
     * passed object also changes what getCurrentDate returns.
     */
    private final Date mCurrentDate;

    public PushRegistrationRequest(String networkMemberId, String deviceId,
                                   String fcmPackageName, String appName, Date currentDate) {
        mNetworkMemberId = networkMemberId;
        mDeviceId = deviceId;
        mFcmPackageName = fcmPackageName;
        mAppName = appName;
        mCurrentDate = currentDate;
    }

    public String getNetworkMemberId() {
        return mNetworkMemberId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getFcmPackageName() {
        return mFcmPackageName;
    }

    public String getAppName() {
        return mAppName;
    }

    public Date getCurrentDate() {
        return mCurrentDate;
    }
}
