/*
 * Wraps the decoded custom-data map of a push payload and classifies it by which known type key it
 * contains. The constructor fixes the type once. Each getter then reads the value stored under
 * that type's key and returns it raw, cast to a class, re-encoded as JSON, or as a string list.
 */
package com.calvelio.oneclick.common.push.firebase.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageData {
    private final Map<String, Object> mCustomData;
    private final NotificationType mNotificationType;

    private static final Gson sGson = new GsonBuilder()
            .create();

    public MessageData(final Map<String, Object> customData) {
        mCustomData = customData;
        mNotificationType = getType(mCustomData);
    }

    /**
     * Looks up the value under the detected type's key and returns null when the map is null or
     * lacks that key. For Unknown the key is "unknown", so an Unknown message yields a value only
     * if the map holds that exact key.
     */
    public Object getCustomData() {
        String key = mNotificationType.getName();

        if(mCustomData != null && key != null && mCustomData.containsKey(key))
            return mCustomData.get(key);

        return null;
    }

    /**
     * Class.cast throws ClassCastException when the stored value is not a T, while a missing value
     * returns null instead.
     */
    public <T> T getCustomData(final Class<T> classOfT) {
        Object customData = getCustomData();

        if(customData == null) return null;

        return classOfT.cast(customData);
    }

    public String getCustomDataJson() {
        Object customData = getCustomData();

        if(customData == null) return null;

        return sGson.toJson(getCustomData());
    }

    @SuppressWarnings("unchecked")
    public List<String> getCustomDataStrings() {
        Object customData = getCustomData();

        if(customData instanceof ArrayList)
            return ArrayList.class.cast(customData);

        return null;
    }

    public NotificationType getType() {
        return mNotificationType;
    }

    /**
     * Checks the keys in a fixed order and the first match wins: a map holding both "task" and
     * "chat" is typed Task, and one holding both "pdf" and "pdfFolder" is typed PDF. A null map,
     * or one with none of these keys, gives Unknown.
     */
    private static NotificationType getType(final Map<String, Object> customData){
        if(customData != null) {
            if(customData.containsKey(NotificationType.PDF.getName())) return NotificationType.PDF;
            if(customData.containsKey(NotificationType.PDFFolder.getName())) return NotificationType.PDFFolder;
            if(customData.containsKey(NotificationType.MobileReports.getName())) return NotificationType.MobileReports;
            if(customData.containsKey(NotificationType.BaseCone.getName())) return NotificationType.BaseCone;
            if(customData.containsKey(NotificationType.Approval.getName())) return NotificationType.Approval;
            if(customData.containsKey(NotificationType.Task.getName())) return NotificationType.Task;
            if(customData.containsKey(NotificationType.Chat.getName())) return NotificationType.Chat;
        }

        return NotificationType.Unknown;
    }
}
