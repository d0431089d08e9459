/*
 * Builds a push message from the string data map of a Firebase RemoteMessage. It decodes the
 * nested JSON in the Data and Notification entries and copies Priority and To as plain strings.
 * The fields are set only by fromRemoteMessage, and the push mapper reads them through the
 * getters.
 */
package com.calvelio.oneclick.common.push.firebase.model;

import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PushMessage {
    private static final String KEY_DATA = "Data";
    private static final String KEY_CUSTOMDATA = "Customdata";
    private static final String KEY_NOTIFICATION = "Notification";
    private static final String KEY_PRIORITY = "Priority";
    private static final String KEY_TO = "To";

    @SerializedName(KEY_DATA)
    private MessageData mData;

    @SerializedName(KEY_NOTIFICATION)
    private MessageNotification mNotification;

    @SerializedName(KEY_PRIORITY)
    private String mPriority;

    @SerializedName(KEY_TO)
    private String mTo;

    private static final Gson sGson = new GsonBuilder()
            .create();

    /**
     * Each field stays null when its entry is absent or empty, so a payload without usable
     * Customdata leaves getData null, and the mapper then treats the message as Unknown.
     */
    public static PushMessage fromRemoteMessage(final RemoteMessage remoteMessage) {
        PushMessage pushMessage = new PushMessage();

        Map<String, String> data = remoteMessage.getData();

        // The "Data" entry is JSON whose "Customdata" value is itself a JSON string
        String strData = data.get(KEY_DATA);
        if(!TextUtils.isEmpty(strData)) {
            // Example: a Data value of {"Customdata":"{\"pdf\":[\"c1\",\"a.pdf\"]}"} passes
            // through both parses and becomes a map under key pdf, which MessageData types as PDF.
            Map<String, Object> dataMap = sGson.fromJson(strData, Map.class);

            if(!TextUtils.isEmpty((String) dataMap.get(KEY_CUSTOMDATA))) {
                Map<String, Object> customDataMap = sGson.fromJson((String) dataMap.get(KEY_CUSTOMDATA), Map.class);

                pushMessage.mData = new MessageData(customDataMap);
            }
        }

        String strNotification = data.get(KEY_NOTIFICATION);
        if(!TextUtils.isEmpty(strNotification))
            pushMessage.mNotification = sGson.fromJson(strNotification, MessageNotification.class);

        pushMessage.mPriority = data.get(KEY_PRIORITY);
        pushMessage.mTo = data.get(KEY_TO);

        return pushMessage;
    }

    public String getTo() {
        return mTo;
    }

    public String getPriority() {
        return mPriority;
    }

    public MessageNotification getNotification() {
        return mNotification;
    }

    public MessageData getData() {
        return mData;
    }
}
