package com.calvelio.oneclick.model.globalevents;

import java.util.ArrayList;

/**
 * EventSummaries class that abstracts the event summary of the result of the get global events request
 */
public class EventSummaries extends ArrayList<EventSummary> {

}
