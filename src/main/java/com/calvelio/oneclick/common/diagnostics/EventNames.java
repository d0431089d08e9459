/*
 * String constants for event names, grouped by feature area. Each value is mostly the constant
 * name written with capitalized words joined by underscores; for example, MESSAGES_LOAD is
 * "Messages_Load". A name given to EventMessage reaches AppCenterEventTree, which passes it to
 * Analytics.trackEvent, so each value is the event name seen in App Center. Renaming a value means
 * new reports no longer match those already sent under the old one. The fields are compile-time
 * constants, so callers hold copies of the values, and changing one takes effect only once those
 * callers are recompiled.
 */
package com.calvelio.oneclick.common.diagnostics;

public class EventNames {

    /**
     * Generic names for errors and warnings that are not tied to one feature area.
     */
    public static final String ERROR = "Error";
    public static final String WARNING = "Warning";

    // Messages
    public static final String MESSAGES_LOAD = "Messages_Load";
    public static final String MESSAGES_REFRESH = "Messages_Refresh";
    /**
     * Tasks_Action_Message and Documents_Action_Message sit in the messages group although they
     * start with other feature names, so the prefix alone does not tell the group.
     */
    public static final String MESSAGE_CONTENT_UPDATE = "Message_Content_Update";
    public static final String TASKS_ACTION_MESSAGE = "Tasks_Action_Message";
    public static final String DOCUMENTS_ACTION_MESSAGE = "Documents_Action_Message";
    public static final String MESSAGE_SEND = "Message_Send";

    // Topic events
    public static final String TOPIC_CREATE = "Topic_Create";
    /**
     * Past-tense names such as "Topic_Deleted" are distinct from the action names such as
     * "Topic_Action_Delete" below, so each is tracked as its own event.
     */
    public static final String TOPIC_DELETED = "Topic_Deleted";
    public static final String TOPIC_CIRCLES_CHANGED = "Topic_Circles_Changed";
    public static final String TOPIC_TITLE_CHANGED = "Topic_Title_Changed";
    public static final String TOPIC_ARCHIVE_CHANGE = "Topic_Archive_Change";

    // Topic actions
    public static final String TOPIC_LOAD = "Topic_Load";
    public static final String TOPIC_EVENTS_CREATE = "Topic_Events_Create";
    public static final String TOPIC_EVENTS_LOAD = "Topic_Events_Load";
    public static final String CIRCLES_LOAD = "Circles_Load";
    public static final String TOPIC_AS_PDF = "Topic_As_Pdf";

    // Messages inside topic view
    public static final String TOPIC_REFRESH = "Topic_Refresh";
    public static final String TOPIC_ACTION_DELETE = "Topic_Action_Delete";
    public static final String TOPIC_READ = "Topic_Read";

    // Conversations events
    public static final String CONVERSATIONS_LOAD_MORE = "Conversations_Load_More";
    public static final String CONVERSATIONS_REFRESH = "Conversations_Refresh";
    public static final String CONVERSATIONS_LOAD = "Conversations_Load";

    // Other events
    public static final String EMPLOYEES_LOAD = "Employees_Load";
    /**
     * Singular and plural names differ by one letter, for example "Employee_Load" and
     * "Employees_Load"; they are separate events, so pick the right one.
     */
    public static final String EMPLOYEE_LOAD = "Employee_Load";
    public static final String EMPLOYEES_REFRESH = "Employees_Refresh";
    public static final String EMPLOYEES_LOAD_MORE = "Employees_Load_More";
    public static final String CLIENTS_LOAD = "Clients_Load";
    public static final String CLIENT_LOAD = "Client_Load";
    public static final String CLIENTS_LOAD_MORE = "Clients_Load_More";
    public static final String CLIENTS_REFRESH = "Clients_Refresh";
    /**
     * Filter actions exist for clients, sick notes and documents, each under its own feature
     * prefix.
     */
    public static final String CLIENTS_ACTION_FILTER = "Clients_Action_Filter";

    // Tasks events
    public static final String TASKS_LOAD = "Tasks_Load";
    public static final String TASKS_REFRESH = "Tasks_Refresh";
    public static final String TASK_STATE_CHANGE = "Task_State_Change";

    // SickNote events
    public static final String SICK_NOTE_LOAD = "SickNote_Load";
    public static final String SICK_NOTE_DELETED = "SickNote_Deleted";
    public static final String SICK_NOTE_CREATE = "SickNote_Create";
    public static final String SICK_NOTE_ACTION_DELETE = "SickNote_Action_Delete";
    public static final String SICK_NOTE_READ = "SickNote_Read";
    public static final String SICK_NOTE_CHANGE = "SickNote_Change";

    // Sick notes events
    public static final String SICK_NOTES_LOAD = "SickNotes_Load";
    /**
     * The single and list forms both drop the inner underscore: "SickNote_..." and
     * "SickNotes_...", not "Sick_Note_...".
     */
    public static final String SICK_NOTES_LOAD_MORE = "SickNotes_Load_More";
    public static final String SICK_NOTES_ACTION_FILTER = "SickNotes_Action_Filter";
    public static final String SICK_NOTES_REFRESH = "SickNotes_Refresh";

    // Document events
    public static final String DOCUMENT_ACTION_UPLOAD_SOURCE = "Document_Action_Upload_Source";
    public static final String DOCUMENT_LOAD = "Document_Load";
    public static final String DOCUMENT_CREATE = "Document_Create";
    public static final String DOCUMENT_CHANGE = "Document_Change";
    public static final String DOCUMENT_DELETE = "Document_Delete";
    public static final String DOCUMENT_ACTION_DELETE = "Document_Action_Delete";
    public static final String DOCUMENT_UPLOAD = "Document_Upload";
    public static final String DOCUMENT_DOWNLOAD = "Document_Download";
    public static final String DOCUMENT_READ = "Document_Read";
    public static final String DOCUMENTS_LOAD = "Documents_Load";
    public static final String DOCUMENTS_REFRESH = "Documents_Refresh";
    public static final String DOCUMENTS_ACTION_SEND_TO = "Documents_Action_Send_To";
    public static final String DOCUMENTS_ACTION_FILTER = "Documents_Action_Filter";
    public static final String DOCUMENTS_ACTION_DOWNLOAD = "Documents_Action_Download";
    public static final String DOCUMENTS_LOAD_MORE = "Documents_Load_More";

    // Unread message counters
    public static final String CONVERSATIONS_UNREAD_COUNT = "Conversations_Unread_Count";
    /**
     * Unread counters use the plural feature name with an "_Unread_Count" suffix.
     */
    public static final String DOCUMENTS_UNREAD_COUNT = "Documents_Unread_Count";

    // Attachments events
    public static final String ATTACHMENTS_LOAD = "Attachments_Load";
    public static final String ATTACHMENTS_REFRESH = "Attachments_Refresh";
    public static final String ATTACHMENTS_DELETED = "Attachments_Deleted";
    public static final String ATTACHMENT_UPLOAD = "Attachment_Upload";
    public static final String ATTACHMENT_DELETE = "Attachment_Delete";
    public static final String ATTACHMENT_DOWNLOAD = "Attachment_Download";
    public static final String BLOB_INFO_LOAD = "Blob_Info_Load";
    public static final String BLOB_INFO_COPY = "Blob_Info_Copy";
    public static final String ATTACHMENT_ACTION_UPLOAD_SOURCE = "Attachment_Action_Upload_Source";
    public static final String ATTACHMENT_TO_DOCUMENT = "Attachment_To_Document";
    /**
     * Like the Blob_Info names above it, this value carries no Attachment prefix, although it is
     * listed in the attachments group.
     */
    public static final String UPLOAD_FILE = "Upload_File";

    // Login events
    public static final String LOGIN_AAA = "Login_Aaa";
    /**
     * Only the first letter of each suffix is capital in the value, for example LOGIN_AOC is
     * "Login_Aoc", so matching on the upper-case constant name fails.
     */
    public static final String LOGIN_IDENTITY = "Login_Identity";
    public static final String LOGIN_AOC = "Login_Aoc";
    public static final String TOKEN_AOC = "Token_Aoc";
    public static final String LOGIN_CPM = "Login_Cpm";
    public static final String TOKEN_CPM = "Token_Cpm";

    // Push notifications
    public static final String PUSH_MESSAGE_REGISTRATION = "Push_Message_Registration";
    /**
     * The delete name extends the registration name, so a prefix match on
     * "Push_Message_Registration" catches both events.
     */
    public static final String PUSH_MESSAGE_REGISTRATION_DELETE = "Push_Message_Registration_Delete";

    // Avatar
    public static final String AVATAR_UPLOAD = "Avatar_Upload";
    public static final String AVATAR_DELETE = "Avatar_Delete";
    public static final String AVATAR_ACTION_UPLOAD_SOURCE = "Avatar_Action_Upload_Source";

    // Other events
    public static final String APP_AUTO_LOCK = "App_Auto_Lock";
    public static final String NO_INTERNET_CONNECTION = "No_Internet_Connection";
    /**
     * This value keeps the underscore between its two parts, unlike SickNote.
     */
    public static final String SIGNAL_R = "Signal_R";
    public static final String CRASH = "Crash";
}
