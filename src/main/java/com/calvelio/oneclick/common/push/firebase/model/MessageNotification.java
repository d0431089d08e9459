/*
 * Holds the title, body and icon strings of a push notification; Gson fills it from the payload's
 * Notification JSON, matching the capitalised Body, Title and Icon keys through SerializedName.
 */
package com.calvelio.oneclick.common.push.firebase.model;

import com.google.gson.annotations.SerializedName;

public class MessageNotification {
    @SerializedName("Body")
    private String mBody;

    @SerializedName("Title")
    private String mTitle;

    @SerializedName("Icon")
    private String mIcon;

    public MessageNotification(String body, String title, String icon) {
        mBody = body;
        mTitle = title;
        mIcon = icon;
    }

    public String getBody() {
        return mBody;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getIcon() {
        return mIcon;
    }
}
