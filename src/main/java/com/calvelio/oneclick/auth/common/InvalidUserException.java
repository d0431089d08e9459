/*
 * IOException carrying a user and a member type; no message is set, so getMessage returns null.
 */
package com.calvelio.oneclick.auth.common;

import com.calvelio.oneclick.networkmember.model.MemberType;

import java.io.IOException;

public class InvalidUserException extends IOException {

    private final User mUser;
    private final MemberType mMemberType;

    public InvalidUserException(User user, MemberType memberType) {
        mUser = user;
        mMemberType = memberType;
    }

    public User getUser() {
        return mUser;
    }

    public MemberType getMemberType() {
        return mMemberType;
    }
}
