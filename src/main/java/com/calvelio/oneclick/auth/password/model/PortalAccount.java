/*
 * Immutable holder for the four login inputs (username, password, access number and URL), with
 * equality over all of them and a check for an entirely blank instance.
 */
package com.calvelio.oneclick.auth.password.model;

import java.util.Objects;

public class PortalAccount {
    private final String mUsername;
    private final String mPassword;
    private final String mAccessNumber;
    private final String mUrl;

    public PortalAccount(String username, String password, String accessNumber, String url) {
        mUsername = username;
        mPassword = password;
        mAccessNumber = accessNumber;
        mUrl = url;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getAccessNumber() {
        return mAccessNumber;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PortalAccount that = (PortalAccount) o;
        // The password takes part, so the same username, access number and URL with another
        // password are not equal.
        return Objects.equals(mUsername, that.mUsername) &&
                Objects.equals(mPassword, that.mPassword) &&
                Objects.equals(mAccessNumber, that.mAccessNumber) &&
                Objects.equals(mUrl, that.mUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUsername, mPassword, mAccessNumber, mUrl);
    }

    public boolean isEmpty() {
        // Null and "" count the same for every field.
        boolean isUsernameEmpty = mUsername == null || mUsername.isEmpty();
        boolean isPasswordEmpty = mPassword == null || mPassword.isEmpty();
        boolean isAccessNumberEmpty = mAccessNumber == null || mAccessNumber.isEmpty();
        boolean isUrlEmpty = mUrl == null || mUrl.isEmpty();

        // True only when all four are blank; username "a" with the other three null gives false.
        return isUsernameEmpty && isPasswordEmpty && isAccessNumberEmpty && isUrlEmpty;
    }

    /**
     * isEmpty returns true for this instance.
     */
    public static PortalAccount empty() {
        return new PortalAccount(null, null, null, null);
    }
}
