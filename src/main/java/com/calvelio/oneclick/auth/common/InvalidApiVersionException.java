/*
 * IOException carrying a user together with the actual and the required version strings; its
 * message reports both versions.
 */
package com.calvelio.oneclick.auth.common;

import java.io.IOException;

public class InvalidApiVersionException extends IOException {

    private final String mVersion;
    private final String mRequiredVersion;
    private final User mUser;

    public InvalidApiVersionException(User user, String version, String requiredVersion) {
        mUser = user;
        mVersion = version;
        mRequiredVersion = requiredVersion;
    }

    public User getUser() {
        return mUser;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getRequiredVersion() {
        return mRequiredVersion;
    }

    @Override
    public String getMessage() {
        // Example: version 1.2 with required 2.0 gives "Invalid version:1.2 required:2.0"; a null
        // version prints as null.
        return String.format("Invalid version:%1$s required:%2$s", mVersion, mRequiredVersion);
    }
}
