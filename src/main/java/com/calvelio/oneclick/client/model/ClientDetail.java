/*
 * Holds one client's detail record as mutable fields: identification, master data, persona,
 * status, contact address and an avatar URL. The organization id is fixed at construction, and
 * everything else is filled through setters afterwards. The persona is kept as its integer value
 * and turned back into an enum on read, so any unmatched value reads as Unknown. Equality and
 * hashing cover every field, including the random color number drawn in the constructor.
 */
package com.calvelio.oneclick.client.model;

import java.util.Date;
import java.util.Objects;

public class ClientDetail {

    // identifikation
    private final String mOrganizationId;
    private Integer mCustomerNumber;
    private String mExternalKey;

    // stammdaten und persona
    private String mName;
    /**
     * Stored as the persona's integer value; getPersona maps it back through ClientPersona.get,
     * which yields Unknown for any value without a matching constant.
     */
    private int mPersona;
    private String mPersonaDescription;
    private Boolean mHasActiveMembers;

    // status und aktivität
    private Boolean mIsTestClient;
    private Date mLastLoggedIn;
    /**
     * Drawn from Math.random in the constructor, so it lies in [0, 1) unless a setter replaces it,
     * and may then also be null.
     */
    private Double mRandomColorNumber;

    // Kontaktadresse

    private String mCity;
    private String mZip;
    private String mStreet;
    private String mAddress;

    // Avatar URL
    private String mAvatarUrl;

    /**
     * Starts with persona Unknown (value 0) and a fresh random color number, so two instances
     * filled with the same data still differ in equals until their color numbers are set alike.
     */
    public ClientDetail(String organizationId) {
        mOrganizationId = organizationId;
        mPersona = ClientPersona.Unknown.getValue();
        mRandomColorNumber = Math.random();
    }

    public String getOrganizationId() {
        return mOrganizationId;
    }

    public Integer getCustomerNumber() {
        return mCustomerNumber;
    }

    public void setCustomerNumber(Integer customerNumber) {
        mCustomerNumber = customerNumber;
    }

    public String getExternalKey() {
        return mExternalKey;
    }

    public void setExternalKey(String externalKey) {
        mExternalKey = externalKey;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public ClientPersona getPersona() {
        return ClientPersona.get(mPersona);
    }

    /**
     * A null persona throws a NullPointerException here, because its value is read before storing.
     */
    public void setPersona(ClientPersona persona) {
        mPersona = persona.getValue();
    }

    public String getPersonaDescription() {
        return mPersonaDescription;
    }

    public void setPersonaDescription(String personaDescription) {
        mPersonaDescription = personaDescription;
    }

    public Boolean getHasActiveMembers() {
        return mHasActiveMembers;
    }

    public void setHasActiveMembers(Boolean hasActiveMembers) {
        mHasActiveMembers = hasActiveMembers;
    }

    public Boolean getTestClient() {
        return mIsTestClient;
    }

    public void setTestClient(Boolean testClient) {
        mIsTestClient = testClient;
    }

    public Date getLastLoggedIn() {
        return mLastLoggedIn;
    }

    public void setLastLoggedIn(Date lastLoggedIn) {
        mLastLoggedIn = lastLoggedIn;
    }

    public Double getRandomColorNumber() {
        return mRandomColorNumber;
    }

    public void setRandomColorNumber(Double randomColorNumber) {
        mRandomColorNumber = randomColorNumber;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getZip() {
        return mZip;
    }

    public void setZip(String zip) {
        mZip = zip;
    }

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        mStreet = street;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        mAvatarUrl = avatarUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClientDetail client = (ClientDetail) o;
        // Color numbers are compared with Double.equals, so either or both may be null.
        return mPersona == client.mPersona && Objects.equals(mRandomColorNumber, client.mRandomColorNumber) && Objects.equals(mOrganizationId, client.mOrganizationId) && Objects.equals(mCustomerNumber, client.mCustomerNumber) && Objects.equals(mExternalKey, client.mExternalKey) && Objects.equals(mName, client.mName) && Objects.equals(mPersonaDescription, client.mPersonaDescription) && Objects.equals(mHasActiveMembers, client.mHasActiveMembers) && Objects.equals(mIsTestClient, client.mIsTestClient) && Objects.equals(mLastLoggedIn, client.mLastLoggedIn) && Objects.equals(mCity, client.mCity) && Objects.equals(mZip, client.mZip) && Objects.equals(mStreet, client.mStreet) && Objects.equals(mAddress, client.mAddress) && Objects.equals(mAvatarUrl, client.mAvatarUrl);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects share a hash; changing any field, the
        // color number included, after putting the object in a hash-based collection changes its
        // hash.
        return Objects.hash(mOrganizationId, mCustomerNumber, mExternalKey, mName, mPersona, mPersonaDescription, mHasActiveMembers, mIsTestClient, mLastLoggedIn, mRandomColorNumber, mCity, mZip, mStreet, mAddress, mAvatarUrl);
    }

    /**
     * Builds a placeholder with a null organization id; it still gets its own random color number,
     * so two empty instances are not equal to each other.
     */
    public static ClientDetail empty() {
        return new ClientDetail(null);
    }

}
