/*
 * Converts a parsed Firebase push message into the app's typed push message. The detected
 * notification type selects a per-type builder, which reads positional strings from the custom
 * data and hands a typed data object to PushMessageFactory. Any builder can return null to reject
 * the message. A non-null result then takes its title and content from the notification block
 * wherever the factory left them unset.
 */
package com.calvelio.oneclick.common.push.message.mapper;

import android.content.Context;
import android.text.TextUtils;

import com.calvelio.oneclick.common.presentation.constants.PackageNames;
import com.calvelio.oneclick.common.push.firebase.model.MessageData;
import com.calvelio.oneclick.common.push.firebase.model.MessageNotification;
import com.calvelio.oneclick.common.push.firebase.model.NotificationType;
import com.calvelio.oneclick.common.push.message.model.ChatPushMessageData;
import com.calvelio.oneclick.common.push.message.model.DocumentPushMessageData;
import com.calvelio.oneclick.common.push.message.model.ExternalAppPushMessageData;
import com.calvelio.oneclick.common.push.message.model.FolderPushMessageData;
import com.calvelio.oneclick.common.push.message.model.PushMessage;
import com.calvelio.oneclick.common.push.message.model.PushMessageFactory;
import com.calvelio.oneclick.common.push.message.model.TaskPushMessageData;

import java.util.List;

public class PushMessageMapper {
    public static PushMessage<?> map(final Context context, final com.calvelio.oneclick.common.push.firebase.model.PushMessage firebasePushMessage) {
        MessageData data = firebasePushMessage.getData();
        // A message without custom data is treated as Unknown, which leaves the result null, so
        // each case below is reached only with non-null data.
        NotificationType messageType = data != null ? data.getType() : NotificationType.Unknown;

        PushMessage<?> result = null;
        switch(messageType) {
            case Unknown:
                break;
            case PDF:
                result = mapPDFPushMessage(context, data);
                break;
            case Task:
                result = mapTaskPushMessage(context, data);
                break;
            case MobileReports:
                result = mapMobileReportsPushMessage(context, data);
                break;
            case BaseCone:
                result = mapBaseConePushMessage(context, data);
                break;
            case PDFFolder:
                result = mapPDFFolderPushMessage(context, data);
                break;
            case Approval:
                result = mapApprovalPushMessage(context, data);
                break;
            case Chat:
                result = mapChatPushMessage(context, data);
                break;
        }

        // Notification text is applied after the builder runs, so values the factory already set
        // are kept and only missing ones are filled.
        if(result != null) {
            setNotificationProperties(result, firebasePushMessage.getNotification());
        }

        return result;
    }

    private static PushMessage<?> mapPDFPushMessage(final Context context, final MessageData data) {
        if(data == null) return null;

        List<String> strings = data.getCustomDataStrings();
        // Uses a positional layout: index 0 is the client identifier and index 1 is the file name,
        // and extra items are ignored. For example, ["c1"] has size 1 and returns null, while
        // ["c1","a.pdf","x"] builds a document message for a.pdf.
        if(strings == null || strings.size() < 2) return null;

        String clientIdentifier = strings.get(0);
        String filename = strings.get(1);

        com.calvelio.oneclick.common.push.message.model.PushMessage<DocumentPushMessageData> pushMessage =
                PushMessageFactory.create(context, new DocumentPushMessageData(null, clientIdentifier, filename));

        return pushMessage;
    }

    private static PushMessage<?> mapTaskPushMessage(final Context context, final MessageData data) {
        if(data == null) return null;

        List<String> strings = data.getCustomDataStrings();
        // Follows the same two-item rule as the PDF case, reading index 1 as the task subject.
        if(strings == null || strings.size() < 2) return null;

        String clientIdentifier = strings.get(0);
        String subject = strings.get(1);

        com.calvelio.oneclick.common.push.message.model.PushMessage<TaskPushMessageData> pushMessage =
                PushMessageFactory.create(context, new TaskPushMessageData(clientIdentifier, subject));

        return pushMessage;
    }

    private static PushMessage<?> mapPDFFolderPushMessage(final Context context, final MessageData data) {
        if(data == null) return null;

        List<String> strings = data.getCustomDataStrings();
        // Reads index 1 as the folder name; a list of fewer than two items rejects the message.
        if(strings == null || strings.size() < 2) return null;

        String clientIdentifier = strings.get(0);
        String folderName = strings.get(1);

        com.calvelio.oneclick.common.push.message.model.PushMessage<FolderPushMessageData> pushMessage =
                PushMessageFactory.create(context, new FolderPushMessageData(clientIdentifier, folderName));

        return pushMessage;
    }

    private static PushMessage<?> mapApprovalPushMessage(final Context context, final MessageData data) {
        return null;
    }

    private static PushMessage<?> mapChatPushMessage(final Context context, final MessageData data) {
        if(data == null) return null;

        List<String> strings = data.getCustomDataStrings();
        // Unlike the other types, chat accepts short lists, and any field past the end of the list
        // becomes null.
        if(strings == null) return null;

        final int size = strings.size();

        // Reads up to five positional fields: application id, message text, message id, subject
        // and question. For example, ["app","Hi"] leaves the message id, subject and question
        // null.
        String applicationId = size > 0 ? strings.get(0) : null;
        String message = size > 1 ? strings.get(1) : null;
        String messageId = size > 2 ? strings.get(2) : null;
        String messageSubject = size > 3 ? strings.get(3) : null;
        String question = size > 4 ? strings.get(4) : null;

        // Only the application id and the message text are required, and an empty string counts as
        // missing, so both ["app",""] and ["app"] return null.
        if(TextUtils.isEmpty(applicationId) || TextUtils.isEmpty(message)) return null;

        com.calvelio.oneclick.common.push.message.model.PushMessage<ChatPushMessageData> pushMessage =
                PushMessageFactory.create(context, new ChatPushMessageData(applicationId, messageId, message, messageSubject, question));

        return pushMessage;
    }

    /**
     * The custom data is not read here; every MobileReports message targets the same fixed
     * PackageNames entry through the factory's dedicated method.
     */
    private static PushMessage<?> mapMobileReportsPushMessage(final Context context, final MessageData data) {
        com.calvelio.oneclick.common.push.message.model.PushMessage<ExternalAppPushMessageData> pushMessage =
                PushMessageFactory.createMobileReports(context, new ExternalAppPushMessageData(PackageNames.MobileReport));

        return pushMessage;
    }

    /**
     * As with MobileReports, the payload content is ignored and the fixed Basecone package entry
     * goes to the factory's own creator.
     */
    private static PushMessage<?> mapBaseConePushMessage(final Context context, final MessageData data) {
        com.calvelio.oneclick.common.push.message.model.PushMessage<ExternalAppPushMessageData> pushMessage =
                PushMessageFactory.createBasecone(context, new ExternalAppPushMessageData(PackageNames.Basecone));

        return pushMessage;
    }

    /**
     * A null notification leaves the message unchanged. Otherwise Title fills a null title and
     * Body fills null content, so a title set by the factory stays while missing content takes the
     * notification body.
     */
    private static void setNotificationProperties(final PushMessage<?> pushMessage, final MessageNotification notification) {
        if(notification != null) {
            if(pushMessage.getTitle() == null)
                pushMessage.setTitle(notification.getTitle());

            if(pushMessage.getContent() == null)
                pushMessage.setContent(notification.getBody());
        }
    }
}
