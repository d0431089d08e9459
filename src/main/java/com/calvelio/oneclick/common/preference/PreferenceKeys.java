/*
 * String constants naming stored entries: two global on/off switches, two global URL values, a
 * push token, and an hours value for to-do task alerts.
 */
package com.calvelio.oneclick.common.preference;

public class PreferenceKeys {

    //todo: implement global settings xml.
    public static final String GLOBAL_USE_URLS = "pref_key_global_use_urls";
    public static final String GLOBAL_USE_IDENTITY_LOGIN = "pref_key_global_use_identity_login";
    public static final String GLOBAL_URL_AOC = "pref_key_global_url_aoc";
    public static final String GLOBAL_URL_AAA = "pref_key_global_url_aaa";

    //todo: refactor when notifications are finished
    public static final String FIREBASE_TOKEN = "pref_key_firebase_token";
    public static final String ALERT_HOURS_TODO_TASK = "pref_key_alert_hours_todo_task";
}
