/*
 * Immutable holder of an avatar URL, email and name, each set once in the constructor and read
 * back through getters.
 */
package com.calvelio.oneclick.mainnavigation.model;

public class MainMenuHeader
{
    private final String mAvatarUrl;
    private final String mEmail;
    private final String mName;

    /**
     * No value is checked, so any of the three may be null.
     */
    public MainMenuHeader(final String avatarUrl, final String email, final String name)
    {
        mAvatarUrl = avatarUrl;
        mEmail = email;
        mName = name;
    }

    public String getAvatarUrl()
    {
        return mAvatarUrl;
    }

    public String getEmail()
    {
        return mEmail;
    }

    public String getName()
    {
        return mName;
    }
}
