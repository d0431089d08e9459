/*
 * Gson model for one organization's summary in the global events result: its id, last login time,
 * persona and list of Event entries, each read from the JSON key in its SerializedName.
 */
package com.calvelio.oneclick.model.globalevents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Class that abstracts the event summary of the result of the get global events request
 */
public class EventSummary {

    @SerializedName("OrganizationId")
    @Expose
    private String mOrganizationId;
    @SerializedName("LastLoggedIn")
    @Expose
    private Date mLastLoggedIn;
    @SerializedName("Persona")
    @Expose
    private String mPersona;
    /**
     * Stays null, not empty, when the JSON has no Events key, so callers of getEvents must check
     * for null.
     */
    @SerializedName("Events")
    @Expose
    private List<Event> mEvents = null;

    public String getOrganizationId() {
        return mOrganizationId;
    }

    public Date getLastLoggedIn() {
        return mLastLoggedIn;
    }

    public String getPersona() {
        return mPersona;
    }

    public List<Event> getEvents() {
        return mEvents;
    }

}
