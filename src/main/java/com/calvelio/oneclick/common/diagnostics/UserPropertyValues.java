/*
 * An immutable holder for the organisation and member ids and names that TimberUtil attaches to
 * events. Equality and hashing compare all four fields by value, and any field may be null.
 */
package com.calvelio.oneclick.common.diagnostics;

import java.util.Objects;

public class UserPropertyValues {

    private final String mOrganizationId;
    private final String mMemberId;
    private final String mOrganizationName;
    private final String mMemberName;

    public UserPropertyValues(String organizationId, String memberId, String organizationName, String memberName) {

        mOrganizationId = organizationId;
        mMemberId = memberId;
        mOrganizationName = organizationName;
        mMemberName = memberName;
    }

    public String getOrganizationId() {

        return mOrganizationId;
    }

    public String getMemberId() {

        return mMemberId;
    }

    public String getOrganizationName() {

        return mOrganizationName;
    }

    public String getMemberName() {

        return mMemberName;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // Requires an exact class match, so a subclass instance never equals a base instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UserPropertyValues that = (UserPropertyValues) o;

        // Objects.equals treats two nulls as equal and does not throw when a field is null.
        return Objects.equals(mOrganizationId, that.mOrganizationId) &&
                Objects.equals(mMemberId, that.mMemberId) &&
                Objects.equals(mOrganizationName, that.mOrganizationName) &&
                Objects.equals(mMemberName, that.mMemberName);
    }

    @Override
    public int hashCode() {

        // Hashes the same four fields that equals compares, so equal objects get equal hash codes.
        return Objects.hash(mOrganizationId, mMemberId, mOrganizationName, mMemberName);
    }
}
