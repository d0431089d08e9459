/*
 * Static factory that maps each payload class to its PushMessageType and wraps the payload in a
 * PushMessage. Outside this package it is the only way to build one. Overloads are chosen by the
 * argument's static type. The external-app payload has two separately named methods because one
 * payload class serves two message types.
 */
package com.calvelio.oneclick.common.push.message.model;

import android.content.Context;

public class PushMessageFactory {

    public static PushMessage<DocumentPushMessageData> create(Context context, DocumentPushMessageData data) {
        return new PushMessage<>(PushMessageType.PDF, data);
    }

    public static PushMessage<FolderPushMessageData> create(Context context, FolderPushMessageData data) {
        return new PushMessage<>(PushMessageType.PDFFolder, data);
    }

    /**
     * Picks BaseCone explicitly; the payload itself cannot tell which of the two external-app
     * types applies.
     */
    public static PushMessage<ExternalAppPushMessageData> createBasecone(Context context, ExternalAppPushMessageData data) {
        return new PushMessage<>(PushMessageType.BaseCone, data);
    }

    public static PushMessage<ExternalAppPushMessageData> createMobileReports(Context context, ExternalAppPushMessageData data) {
        return new PushMessage<>(PushMessageType.MobileReports, data);
    }

    public static PushMessage<ChatPushMessageData> create(Context context, ChatPushMessageData data) {
        return new PushMessage<>(PushMessageType.Chat, data);
    }

    public static PushMessage<TaskPushMessageData> create(Context context, TaskPushMessageData data) {
        return new PushMessage<>(PushMessageType.Task, data);
    }
}
