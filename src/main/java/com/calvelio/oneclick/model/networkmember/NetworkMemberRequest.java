/*
 * Carries the member id for a single-member lookup and names the member fields that may be
 * selected.
 */
package com.calvelio.oneclick.model.networkmember;

public class NetworkMemberRequest {

    private final String mMemberId;

    public NetworkMemberRequest(String memberId) {
        mMemberId = memberId;
    }

    public String getMemberId() {
        return mMemberId;
    }

    /**
     * Each constant's toString returns its JSON field name, e.g. LOGIN_NAME gives "LoginName",
     * matching the keys used by NetworkMember.
     */
    public enum Fields {
        ID("Id"),
        ORGANIZATION_ID("OrganizationId"),
        LOGIN_NAME("LoginName"),
        NAME1("Name1"),
        NAME2("Name2");

        private final String mField;

        Fields(String field) {
            mField = field;
        }

        @Override
        public String toString() {
            return mField;
        }
    }
}
