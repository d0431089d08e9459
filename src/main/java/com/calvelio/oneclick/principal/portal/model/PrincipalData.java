/*
 * Carries a portal principal. The identity fields (organization, member, parent organization,
 * member type) and the feature provider are set in the constructor. Profile details such as login
 * name, the two names, culture, email, organization name, avatar URL and allowed file types are
 * filled later through setters and stay null until then. Apart from the member type, every field
 * can be reassigned after construction.
 */
package com.calvelio.oneclick.principal.portal.model;

import com.calvelio.oneclick.feature.presentation.FeatureProvider;
import com.calvelio.oneclick.networkmember.model.MemberType;

import java.util.List;

public class PrincipalData {

    private String mOrganizationId;

    /**
     * Stores the constructor's networkMemberId argument, which getNetworkMemberId returns.
     */
    private String mMemberId;

    private FeatureProvider mFeatureProvider;

    /**
     * These profile fields have no constructor parameter; each stays null until its setter runs.
     */
    private String mLoginName;
    private String mName1;
    private String mName2;
    private String mCulture;
    private String mEmail;
    private String mOrganizationName;
    private String mAvatarUrl;

    public PrincipalData(String organizationId,
                         String networkMemberId,
                         String parentOrganizationId,
                         MemberType memberType,
                         FeatureProvider featureProvider) {
        mOrganizationId = organizationId;
        mMemberId = networkMemberId;
        mParentOrganizationId = parentOrganizationId;
        mMemberType = memberType;

        mFeatureProvider = featureProvider;
    }

    /**
     * Declared after the constructor but still assigned there; where a field sits in the class has
     * no effect on when the constructor assignment runs.
     */
    private String mParentOrganizationId;

    public String getOrganizationId() {
        return mOrganizationId;
    }

    // todo? rename to getMemberId?
    public String getNetworkMemberId() {
        return mMemberId;
    }

    public String getParentOrganizationId() {
        return mParentOrganizationId;
    }

    /**
     * The only final field here, so the member type can be given only through the constructor.
     */
    private final MemberType mMemberType;

    public MemberType getMemberType() {
        return mMemberType;
    }

    public FeatureProvider getFeatureProvider() {
        return mFeatureProvider;
    }

    public String getLoginName() {
        return mLoginName;
    }

    public void setLoginName(String loginName) {
        this.mLoginName = loginName;
    }

    public String getName1() {
        return mName1;
    }

    public void setName1(String mName1) {
        this.mName1 = mName1;
    }

    public String getName2() {
        return mName2;
    }

    public void setName2(String mName2) {
        this.mName2 = mName2;
    }

    public String getCulture() {
        return mCulture;
    }

    public void setCulture(String mCulture) {
        this.mCulture = mCulture;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getOrganizationName() {
        return mOrganizationName;
    }

    public void setOrganizationName(String mOrganizationName) {
        this.mOrganizationName = mOrganizationName;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String mAvatarUrl) {
        this.mAvatarUrl = mAvatarUrl;
    }

    /**
     * The getter and setter pass the list reference through without copying, so a caller's later
     * edits to that list show up here.
     */
    private List<String> mAllowedFileTypes;

    public List<String> getAllowedFileTypes() { return mAllowedFileTypes; }

    public void setAllowedFileTypes(List<String> allowedFileTypes) { mAllowedFileTypes = allowedFileTypes; }
}
