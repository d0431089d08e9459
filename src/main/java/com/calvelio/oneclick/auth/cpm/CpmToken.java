package com.calvelio.oneclick.auth.cpm;

/**
 * Immutable class that represents the tokens of a CPM session.
 */
public class CpmToken {

    private final String mIdToken;
    private final String mAccessToken;
    private final String mRefreshToken;
    private final long mExpiresIn;

    /**
     * expires is boxed so an absent value can be passed; null is stored as 0.
     */
    public CpmToken(String idToken,
                    String accessToken,
                    String refreshToken,
                    Long expires) {
        mIdToken = idToken;
        mAccessToken = accessToken;
        mRefreshToken = refreshToken;
        mExpiresIn = expires != null ? expires : 0;
    }

    public String getIdToken() {
        return mIdToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    /**
     * 0 both when none was given and when zero was given explicitly.
     */
    public long getExpiresIn() {
        return mExpiresIn;
    }
}
