/*
 * Immutable request carrying a single id.
 */
package com.calvelio.oneclick.model.avatar;

public class AvatarRequest
{
    private final String mId;

    public AvatarRequest(final String id)
    {
        mId = id;
    }

    public String getId()
    {
        return mId;
    }
}
