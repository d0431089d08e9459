/*
 * Holds one client as shown in a list, with identification, master data, persona, status, an
 * avatar URL, a hidden flag and a list of event summaries. Unlike the detail record, the color
 * number stays null until a setter provides it. The event summaries live in a list this object
 * owns: setEventSummary copies elements in and getEventSummary hands out a read-only view. The
 * persona is kept as its integer value and read back through ClientPersona.get. Equality and
 * hashing cover every field, with the event summaries compared in order.
 */
package com.calvelio.oneclick.client.model;

import com.calvelio.oneclick.globalevent.model.EventSummary;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class ClientItem {

    // identifikation
    private final String mOrganizationId;
    private Integer mCustomerNumber;
    private String mExternalKey;

    // stammdaten und persona
    private String mName;
    private int mPersona;
    private String mPersonaDescription;
    private Boolean mHasActiveMembers;

    // status und aktivität
    private Boolean mIsTestClient;
    private Date mLastLoggedIn;
    /**
     * Null after construction; only setRandomColorNumber gives it a value.
     */
    private Double mRandomColorNumber;

    // Event summary
    private final List<EventSummary> mEventSummary = new ArrayList<>();

    // Avatar URL
    private String mAvatarUrl;

    /**
     * Nullable Boolean; takes part in equals and hashCode like the other fields.
     */
    private Boolean mHidden;

    /**
     * Sets persona to Unknown (value 0), leaves the other nullable fields null and the event
     * summary list empty.
     */
    public ClientItem(String organizationId) {
        mOrganizationId = organizationId;
        mPersona = ClientPersona.Unknown.getValue();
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
     * A null persona throws a NullPointerException, since its value is read before storing.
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

    /**
     * event summary, must not be null
     */
    public Collection<EventSummary> getEventSummary() {
        // The view reads through to the internal list, so a collection obtained earlier shows the
        // contents set by a later setEventSummary call; attempts to modify it throw
        // UnsupportedOperationException.
        return Collections.unmodifiableCollection(mEventSummary);
    }

    /**
     * @param eventSummary within change will not be applied with this object,
     *                     must not be null
     */
    public void setEventSummary(Collection<EventSummary> eventSummary) {
        // Clearing first makes this a replace, not an append; duplicates in the argument are kept,
        // and later changes to the argument do not reach this list.
        mEventSummary.clear();
        mEventSummary.addAll(eventSummary);
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        mAvatarUrl = avatarUrl;
    }

    public Boolean getHidden() {
        return mHidden;
    }

    public void setHidden(Boolean hidden) {
        mHidden = hidden;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ClientItem that = (ClientItem) obj;
        return mPersona == that.mPersona && Objects.equals(that.mRandomColorNumber, mRandomColorNumber) && Objects.equals(mOrganizationId, that.mOrganizationId) && Objects.equals(mCustomerNumber, that.mCustomerNumber) && Objects.equals(mExternalKey, that.mExternalKey) && Objects.equals(mName, that.mName) && Objects.equals(mPersonaDescription, that.mPersonaDescription) && Objects.equals(mHasActiveMembers, that.mHasActiveMembers) && Objects.equals(mIsTestClient, that.mIsTestClient)
                && Objects.equals(mLastLoggedIn, that.mLastLoggedIn) && Objects.equals(mAvatarUrl, that.mAvatarUrl)
                && Objects.equals(mEventSummary, that.mEventSummary) && Objects.equals(mHidden, that.mHidden);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, so the list contents and their order affect the hash
        // as well.
        return Objects.hash(mOrganizationId, mCustomerNumber, mExternalKey, mName, mPersona, mPersonaDescription, mHasActiveMembers, mIsTestClient, mLastLoggedIn, mRandomColorNumber, mAvatarUrl, mEventSummary, mHidden);
    }

    public static ClientItem empty() {
        return new ClientItem(null);
    }

}
