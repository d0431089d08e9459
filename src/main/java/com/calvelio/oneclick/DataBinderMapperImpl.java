/*
 * Turns Android layout resource ids and view tags into the data-binding objects that wrap inflated
 * views, and turns binding-variable ids back into their names. A caller passes a root view and its
 * R.layout id to getDataBinder. The id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into
 * a dense local constant. The switch on that constant then checks the view's tag against the one
 * string expected for that layout, and only then builds the matching BindingImpl. getLayoutId goes
 * the other way, from a tag string to an R.layout id, through InnerLayoutIdLookup, while
 * convertBrIdToString reads InnerBrLookup. Every table is static and filled at class
 * initialization, so all instances share them, and collectDependencies supplies further mappers
 * for what this one does not cover.
 */
package com.calvelio.oneclick;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.databinding.ActivityAttachmentsGalleryBindingImpl;
import com.calvelio.oneclick.databinding.ActivityConversationDetailBindingImpl;
import com.calvelio.oneclick.databinding.ActivityInvalidUserBindingImpl;
import com.calvelio.oneclick.databinding.ActivityLoginAaaBindingImpl;
import com.calvelio.oneclick.databinding.ActivityLoginBindingImpl;
import com.calvelio.oneclick.databinding.ActivityMainBindingImpl;
import com.calvelio.oneclick.databinding.ActivityMissingUserRightsBindingImpl;
import com.calvelio.oneclick.databinding.ActivityOneclickCpmBindingImpl;
import com.calvelio.oneclick.databinding.ActivityOneclickTasksBindingImpl;
import com.calvelio.oneclick.databinding.ActivitySettingsBindingImpl;
import com.calvelio.oneclick.databinding.ActivityTopicRelationBindingImpl;
import com.calvelio.oneclick.databinding.ActivityTopicRelationNavigationBindingImpl;
import com.calvelio.oneclick.databinding.ActivityVersionErrorBindingImpl;
import com.calvelio.oneclick.databinding.ActivityVersionErrorV2BindingImpl;
import com.calvelio.oneclick.databinding.ContentDownloadBindingImpl;
import com.calvelio.oneclick.databinding.ContentMainBindingImpl;
import com.calvelio.oneclick.databinding.DialogClientsFilterBindingImpl;
import com.calvelio.oneclick.databinding.DialogConversationsFilterBindingImpl;
import com.calvelio.oneclick.databinding.DialogDocumentCreatefolderBindingImpl;
import com.calvelio.oneclick.databinding.DialogDocumentsFilterBindingImpl;
import com.calvelio.oneclick.databinding.DialogSickNotesFilterBindingImpl;
import com.calvelio.oneclick.databinding.FragmentAttachmentsGalleryBindingImpl;
import com.calvelio.oneclick.databinding.FragmentAuthorizationBindingImpl;
import com.calvelio.oneclick.databinding.FragmentAuthorizationCpmBindingImpl;
import com.calvelio.oneclick.databinding.FragmentClientDetailBindingImpl;
import com.calvelio.oneclick.databinding.FragmentClientListBindingImpl;
import com.calvelio.oneclick.databinding.FragmentClientPickerBindingImpl;
import com.calvelio.oneclick.databinding.FragmentConversationDetailBindingImpl;
import com.calvelio.oneclick.databinding.FragmentConversationListBindingImpl;
import com.calvelio.oneclick.databinding.FragmentDocumentDetailBindingImpl;
import com.calvelio.oneclick.databinding.FragmentDocumentEditBindingImpl;
import com.calvelio.oneclick.databinding.FragmentDocumentListBindingImpl;
import com.calvelio.oneclick.databinding.FragmentDocumentUploadBindingImpl;
import com.calvelio.oneclick.databinding.FragmentDownloadBindingImpl;
import com.calvelio.oneclick.databinding.FragmentEmployeePickerBindingImpl;
import com.calvelio.oneclick.databinding.FragmentHtmlPageBindingImpl;
import com.calvelio.oneclick.databinding.FragmentLoginAaaBindingImpl;
import com.calvelio.oneclick.databinding.FragmentLoginBindingImpl;
import com.calvelio.oneclick.databinding.FragmentLoginCpmBindingImpl;
import com.calvelio.oneclick.databinding.FragmentOrganizationListBindingImpl;
import com.calvelio.oneclick.databinding.FragmentProfileAaaBindingImpl;
import com.calvelio.oneclick.databinding.FragmentProfileBindingImpl;
import com.calvelio.oneclick.databinding.FragmentProfileIdentityBindingImpl;
import com.calvelio.oneclick.databinding.FragmentSickNoteEditBindingImpl;
import com.calvelio.oneclick.databinding.FragmentSickNoteListBindingImpl;
import com.calvelio.oneclick.databinding.FragmentTaskListBindingImpl;
import com.calvelio.oneclick.databinding.FragmentTopicCreateBindingImpl;
import com.calvelio.oneclick.databinding.FragmentTopicDetailBindingImpl;
import com.calvelio.oneclick.databinding.ItemAttachmentsGalleryBindingImpl;
import com.calvelio.oneclick.databinding.ItemAttachmentsGalleryHeaderBindingImpl;
import com.calvelio.oneclick.databinding.ItemClientBindingImpl;
import com.calvelio.oneclick.databinding.ItemClientDetailBindingImpl;
import com.calvelio.oneclick.databinding.ItemClientPickerBindingImpl;
import com.calvelio.oneclick.databinding.ItemConversationBindingImpl;
import com.calvelio.oneclick.databinding.ItemDocumentBindingImpl;
import com.calvelio.oneclick.databinding.ItemEmployeePickerBindingImpl;
import com.calvelio.oneclick.databinding.ItemMessageAttachmentBindingImpl;
import com.calvelio.oneclick.databinding.ItemMessageEditorBindingImpl;
import com.calvelio.oneclick.databinding.ItemMessageEventBindingImpl;
import com.calvelio.oneclick.databinding.ItemMessageHeaderBindingImpl;
import com.calvelio.oneclick.databinding.ItemMessageReceivedBindingImpl;
import com.calvelio.oneclick.databinding.ItemMessageSentBindingImpl;
import com.calvelio.oneclick.databinding.ItemOrganizationBindingImpl;
import com.calvelio.oneclick.databinding.ItemSickNoteBindingImpl;
import com.calvelio.oneclick.databinding.ItemSickNoteHeaderBindingImpl;
import com.calvelio.oneclick.databinding.ItemTaskBindingImpl;
import com.calvelio.oneclick.databinding.ItemTaskTodayBindingImpl;
import com.calvelio.oneclick.databinding.MenuitemSearchNextBindingImpl;
import com.calvelio.oneclick.databinding.MenuitemSearchPrevBindingImpl;
import com.calvelio.oneclick.databinding.MenuitemTaskOverduebadgeBindingImpl;
import com.calvelio.oneclick.databinding.MenuitemTaskTodobadgeBindingImpl;
import com.calvelio.oneclick.databinding.ToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout appears in four places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case with its tag literal, and a put into
 * InnerLayoutIdLookup with the same tag. Take a new layout foo as an example. It would need
 * LAYOUT_FOO = 73, a put of R.layout.foo to 73, a case accepting "layout/foo_0", and a put of that
 * tag to R.layout.foo. If the case were left out, the lookup would give 73 but no case would
 * match, so getDataBinder would return null for foo.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 72 with no gaps and no repeats, and 0 is left unused.
   * SparseIntArray.get returns 0 for a missing key, so a constant of 0 could not be told apart
   * from an unknown layout. These fields must stay compile-time constants, static final int with
   * literal values, because the switch in getDataBinder uses them directly as case labels.
   */
  private static final int LAYOUT_ACTIVITYATTACHMENTSGALLERY = 1;

  private static final int LAYOUT_ACTIVITYCONVERSATIONDETAIL = 2;

  private static final int LAYOUT_ACTIVITYINVALIDUSER = 3;

  /**
   * The numbering follows the alphabetical order of the layout names, so activity_login gets 4 and
   * activity_login_aaa gets 5. The order itself has no effect on behavior. Only distinctness and
   * positivity matter, so renumbering is safe as long as every constant stays unique and above 0.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYLOGINAAA = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYMISSINGUSERRIGHTS = 7;

  private static final int LAYOUT_ACTIVITYONECLICKCPM = 8;

  private static final int LAYOUT_ACTIVITYONECLICKTASKS = 9;

  private static final int LAYOUT_ACTIVITYSETTINGS = 10;

  private static final int LAYOUT_ACTIVITYTOPICRELATION = 11;

  private static final int LAYOUT_ACTIVITYTOPICRELATIONNAVIGATION = 12;

  /**
   * activity_version_error and activity_version_error_v2 are separate layouts with separate
   * constants, 13 and 14, and each has its own binding class. Nothing is shared between them in
   * this mapper.
   */
  private static final int LAYOUT_ACTIVITYVERSIONERROR = 13;

  private static final int LAYOUT_ACTIVITYVERSIONERRORV2 = 14;

  /**
   * The content layouts take 15 and 16. content_download is a different layout from
   * fragment_download, which has 34, so their tags are never interchangeable.
   */
  private static final int LAYOUT_CONTENTDOWNLOAD = 15;

  private static final int LAYOUT_CONTENTMAIN = 16;

  /**
   * The dialog layouts take 17 through 21, one per filter or folder dialog, each with its own tag
   * string and binding class.
   */
  private static final int LAYOUT_DIALOGCLIENTSFILTER = 17;

  private static final int LAYOUT_DIALOGCONVERSATIONSFILTER = 18;

  private static final int LAYOUT_DIALOGDOCUMENTCREATEFOLDER = 19;

  private static final int LAYOUT_DIALOGDOCUMENTSFILTER = 20;

  private static final int LAYOUT_DIALOGSICKNOTESFILTER = 21;

  /**
   * The fragment layouts take 22 through 48. Several share a stem with an activity or item layout,
   * for example the attachments gallery at 1, 22, 49 and 50. They stay distinct because both the
   * constants and the tag strings differ.
   */
  private static final int LAYOUT_FRAGMENTATTACHMENTSGALLERY = 22;

  private static final int LAYOUT_FRAGMENTAUTHORIZATION = 23;

  private static final int LAYOUT_FRAGMENTAUTHORIZATIONCPM = 24;

  private static final int LAYOUT_FRAGMENTCLIENTDETAIL = 25;

  private static final int LAYOUT_FRAGMENTCLIENTLIST = 26;

  private static final int LAYOUT_FRAGMENTCLIENTPICKER = 27;

  private static final int LAYOUT_FRAGMENTCONVERSATIONDETAIL = 28;

  private static final int LAYOUT_FRAGMENTCONVERSATIONLIST = 29;

  private static final int LAYOUT_FRAGMENTDOCUMENTDETAIL = 30;

  private static final int LAYOUT_FRAGMENTDOCUMENTEDIT = 31;

  private static final int LAYOUT_FRAGMENTDOCUMENTLIST = 32;

  private static final int LAYOUT_FRAGMENTDOCUMENTUPLOAD = 33;

  private static final int LAYOUT_FRAGMENTDOWNLOAD = 34;

  private static final int LAYOUT_FRAGMENTEMPLOYEEPICKER = 35;

  private static final int LAYOUT_FRAGMENTHTMLPAGE = 36;

  private static final int LAYOUT_FRAGMENTLOGIN = 37;

  private static final int LAYOUT_FRAGMENTLOGINAAA = 38;

  private static final int LAYOUT_FRAGMENTLOGINCPM = 39;

  private static final int LAYOUT_FRAGMENTORGANIZATIONLIST = 40;

  private static final int LAYOUT_FRAGMENTPROFILE = 41;

  private static final int LAYOUT_FRAGMENTPROFILEAAA = 42;

  private static final int LAYOUT_FRAGMENTPROFILEIDENTITY = 43;

  private static final int LAYOUT_FRAGMENTSICKNOTEEDIT = 44;

  private static final int LAYOUT_FRAGMENTSICKNOTELIST = 45;

  private static final int LAYOUT_FRAGMENTTASKLIST = 46;

  private static final int LAYOUT_FRAGMENTTOPICCREATE = 47;

  private static final int LAYOUT_FRAGMENTTOPICDETAIL = 48;

  /**
   * The item layouts take 49 through 67. These are the row views, and each one is looked up and
   * tag-checked separately like every other layout.
   */
  private static final int LAYOUT_ITEMATTACHMENTSGALLERY = 49;

  private static final int LAYOUT_ITEMATTACHMENTSGALLERYHEADER = 50;

  private static final int LAYOUT_ITEMCLIENT = 51;

  private static final int LAYOUT_ITEMCLIENTDETAIL = 52;

  private static final int LAYOUT_ITEMCLIENTPICKER = 53;

  private static final int LAYOUT_ITEMCONVERSATION = 54;

  private static final int LAYOUT_ITEMDOCUMENT = 55;

  private static final int LAYOUT_ITEMEMPLOYEEPICKER = 56;

  private static final int LAYOUT_ITEMMESSAGEATTACHMENT = 57;

  private static final int LAYOUT_ITEMMESSAGEEDITOR = 58;

  private static final int LAYOUT_ITEMMESSAGEEVENT = 59;

  private static final int LAYOUT_ITEMMESSAGEHEADER = 60;

  private static final int LAYOUT_ITEMMESSAGERECEIVED = 61;

  private static final int LAYOUT_ITEMMESSAGESENT = 62;

  private static final int LAYOUT_ITEMORGANIZATION = 63;

  private static final int LAYOUT_ITEMSICKNOTE = 64;

  private static final int LAYOUT_ITEMSICKNOTEHEADER = 65;

  private static final int LAYOUT_ITEMTASK = 66;

  private static final int LAYOUT_ITEMTASKTODAY = 67;

  /**
   * The menuitem layouts take 68 through 71. Each is a separate layout with its own tag, so the
   * search-next and search-prev views cannot be bound through each other's ids.
   */
  private static final int LAYOUT_MENUITEMSEARCHNEXT = 68;

  private static final int LAYOUT_MENUITEMSEARCHPREV = 69;

  private static final int LAYOUT_MENUITEMTASKOVERDUEBADGE = 70;

  private static final int LAYOUT_MENUITEMTASKTODOBADGE = 71;

  /**
   * This is the highest constant. It equals the count of layouts, which is why both
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup are sized 72.
   */
  private static final int LAYOUT_TOOLBAR = 72;

  /**
   * Keys are R.layout resource ids, which are scattered ints rather than small consecutive
   * numbers, so they cannot index an array directly. Values are the dense constants 1..72. The
   * capacity 72 matches the puts in the static block below. It is only a starting size, so
   * additional puts would grow the array rather than fail.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(72);

  static {
    // This block runs once when the class is initialized, before any method here can read the
    // table. A duplicate key would silently replace the earlier value. A duplicate value would
    // send two layouts to the same case, where the tag check accepts only one string, so the other
    // layout would always throw IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_attachments_gallery, LAYOUT_ACTIVITYATTACHMENTSGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_conversation_detail, LAYOUT_ACTIVITYCONVERSATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invalid_user, LAYOUT_ACTIVITYINVALIDUSER);
    // activity_login and activity_login_aaa are separate keys. Looking up
    // R.layout.activity_login_aaa yields 5, which reaches only the ActivityLoginAaaBindingImpl
    // case, never the case for 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_aaa, LAYOUT_ACTIVITYLOGINAAA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_missing_user_rights, LAYOUT_ACTIVITYMISSINGUSERRIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_oneclick_cpm, LAYOUT_ACTIVITYONECLICKCPM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_oneclick_tasks, LAYOUT_ACTIVITYONECLICKTASKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_topic_relation, LAYOUT_ACTIVITYTOPICRELATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_topic_relation_navigation, LAYOUT_ACTIVITYTOPICRELATIONNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_version_error, LAYOUT_ACTIVITYVERSIONERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_version_error_v2, LAYOUT_ACTIVITYVERSIONERRORV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_download, LAYOUT_CONTENTDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_main, LAYOUT_CONTENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_clients_filter, LAYOUT_DIALOGCLIENTSFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_conversations_filter, LAYOUT_DIALOGCONVERSATIONSFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_document_createfolder, LAYOUT_DIALOGDOCUMENTCREATEFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_documents_filter, LAYOUT_DIALOGDOCUMENTSFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sick_notes_filter, LAYOUT_DIALOGSICKNOTESFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attachments_gallery, LAYOUT_FRAGMENTATTACHMENTSGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_authorization, LAYOUT_FRAGMENTAUTHORIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_authorization_cpm, LAYOUT_FRAGMENTAUTHORIZATIONCPM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_client_detail, LAYOUT_FRAGMENTCLIENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_client_list, LAYOUT_FRAGMENTCLIENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_client_picker, LAYOUT_FRAGMENTCLIENTPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conversation_detail, LAYOUT_FRAGMENTCONVERSATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conversation_list, LAYOUT_FRAGMENTCONVERSATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_document_detail, LAYOUT_FRAGMENTDOCUMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_document_edit, LAYOUT_FRAGMENTDOCUMENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_document_list, LAYOUT_FRAGMENTDOCUMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_document_upload, LAYOUT_FRAGMENTDOCUMENTUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download, LAYOUT_FRAGMENTDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_employee_picker, LAYOUT_FRAGMENTEMPLOYEEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_html_page, LAYOUT_FRAGMENTHTMLPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_aaa, LAYOUT_FRAGMENTLOGINAAA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_cpm, LAYOUT_FRAGMENTLOGINCPM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_organization_list, LAYOUT_FRAGMENTORGANIZATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_aaa, LAYOUT_FRAGMENTPROFILEAAA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_identity, LAYOUT_FRAGMENTPROFILEIDENTITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sick_note_edit, LAYOUT_FRAGMENTSICKNOTEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sick_note_list, LAYOUT_FRAGMENTSICKNOTELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_list, LAYOUT_FRAGMENTTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_topic_create, LAYOUT_FRAGMENTTOPICCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_topic_detail, LAYOUT_FRAGMENTTOPICDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_attachments_gallery, LAYOUT_ITEMATTACHMENTSGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_attachments_gallery_header, LAYOUT_ITEMATTACHMENTSGALLERYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_client, LAYOUT_ITEMCLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_client_detail, LAYOUT_ITEMCLIENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_client_picker, LAYOUT_ITEMCLIENTPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_conversation, LAYOUT_ITEMCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document, LAYOUT_ITEMDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_employee_picker, LAYOUT_ITEMEMPLOYEEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_attachment, LAYOUT_ITEMMESSAGEATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_editor, LAYOUT_ITEMMESSAGEEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_event, LAYOUT_ITEMMESSAGEEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_header, LAYOUT_ITEMMESSAGEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_received, LAYOUT_ITEMMESSAGERECEIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_sent, LAYOUT_ITEMMESSAGESENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_organization, LAYOUT_ITEMORGANIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sick_note, LAYOUT_ITEMSICKNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sick_note_header, LAYOUT_ITEMSICKNOTEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task, LAYOUT_ITEMTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_today, LAYOUT_ITEMTASKTODAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menuitem_search_next, LAYOUT_MENUITEMSEARCHNEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menuitem_search_prev, LAYOUT_MENUITEMSEARCHPREV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menuitem_task_overduebadge, LAYOUT_MENUITEMTASKOVERDUEBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menuitem_task_todobadge, LAYOUT_MENUITEMTASKTODOBADGE);
    // This is the last put, mapping R.layout.toolbar to 72. After it the table holds exactly one
    // entry per LAYOUT_ constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
  }

  /**
   * Builds the binding for one inflated root view. If the R.layout id is not in
   * INTERNAL_LAYOUT_ID_LOOKUP, the method returns null without reading the view at all. If the id
   * is known, the view must carry a non-null tag equal to that layout's expected string, otherwise
   * an exception is thrown rather than null returned. Every successful call constructs a new
   * BindingImpl, and nothing is cached here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_task maps to 66, so the switch goes to the LAYOUT_ITEMTASK case. An
    // id that was never put into the table, such as a layout from another module's R class, maps
    // to 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive results are known layouts, because a missing key reads as 0 and every constant
    // is at least 1.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused for both the null check and the string comparison in the
      // chosen case.
      final Object tag = view.getTag();
      // A known layout whose view has no tag fails loudly with an unchecked exception. It is never
      // mapped to a null return, which is reserved for layouts this mapper does not own.
      if(tag == null) {
        // This is a plain RuntimeException, whereas a wrong tag below raises
        // IllegalArgumentException. A caller catching only IllegalArgumentException would
        // therefore not catch the missing-tag case.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the exact string for its layout. Every case either returns
      // or throws, so none falls through into the next. Since every positive lookup value from 1
      // to 72 has a case, control never leaves this switch normally.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYATTACHMENTSGALLERY: {
          // equals is called on the literal rather than on tag, so the comparison works for any
          // tag object. A non-string tag, or a string differing in any character, simply compares
          // unequal and leads to the throw below.
          if ("layout/activity_attachments_gallery_0".equals(tag)) {
            // component and view are handed to the constructor unchanged. This method does not
            // check component, so whatever the caller passed, including null, reaches the binding
            // as is.
            return new ActivityAttachmentsGalleryBindingImpl(component, view);
          }
          // The message names the layout and quotes the tag actually found. For example, a view
          // tagged "layout/activity_main_0" passed together with
          // R.layout.activity_attachments_gallery would report that tag here.
          throw new IllegalArgumentException("The tag for activity_attachments_gallery is invalid. Received: " + tag);
        }
        // R.layout.activity_conversation_detail maps to 2 and lands here.
        // fragment_conversation_detail is a separate layout with constant 28 and its own tag. A
        // fragment view passed with the activity's id therefore fails this equals test and throws.
        case  LAYOUT_ACTIVITYCONVERSATIONDETAIL: {
          if ("layout/activity_conversation_detail_0".equals(tag)) {
            return new ActivityConversationDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_conversation_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVALIDUSER: {
          if ("layout/activity_invalid_user_0".equals(tag)) {
            return new ActivityInvalidUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invalid_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINAAA: {
          if ("layout/activity_login_aaa_0".equals(tag)) {
            return new ActivityLoginAaaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_aaa is invalid. Received: " + tag);
        }
        // R.layout.activity_main maps to 6. The expected tag is "layout/activity_main_0", and
        // content_main at 16 has a different tag even though both names end in main.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMISSINGUSERRIGHTS: {
          if ("layout/activity_missing_user_rights_0".equals(tag)) {
            return new ActivityMissingUserRightsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_missing_user_rights is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONECLICKCPM: {
          if ("layout/activity_oneclick_cpm_0".equals(tag)) {
            return new ActivityOneclickCpmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_oneclick_cpm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONECLICKTASKS: {
          if ("layout/activity_oneclick_tasks_0".equals(tag)) {
            return new ActivityOneclickTasksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_oneclick_tasks is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOPICRELATION: {
          if ("layout/activity_topic_relation_0".equals(tag)) {
            return new ActivityTopicRelationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_topic_relation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOPICRELATIONNAVIGATION: {
          if ("layout/activity_topic_relation_navigation_0".equals(tag)) {
            return new ActivityTopicRelationNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_topic_relation_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERSIONERROR: {
          if ("layout/activity_version_error_0".equals(tag)) {
            return new ActivityVersionErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_version_error is invalid. Received: " + tag);
        }
        // The _v2 layout is checked against its own literal, so a view inflated from
        // activity_version_error, tagged without "_v2", is rejected here with
        // IllegalArgumentException.
        case  LAYOUT_ACTIVITYVERSIONERRORV2: {
          if ("layout/activity_version_error_v2_0".equals(tag)) {
            return new ActivityVersionErrorV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_version_error_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTDOWNLOAD: {
          if ("layout/content_download_0".equals(tag)) {
            return new ContentDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_download is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMAIN: {
          if ("layout/content_main_0".equals(tag)) {
            return new ContentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCLIENTSFILTER: {
          if ("layout/dialog_clients_filter_0".equals(tag)) {
            return new DialogClientsFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_clients_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONVERSATIONSFILTER: {
          if ("layout/dialog_conversations_filter_0".equals(tag)) {
            return new DialogConversationsFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_conversations_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOCUMENTCREATEFOLDER: {
          if ("layout/dialog_document_createfolder_0".equals(tag)) {
            return new DialogDocumentCreatefolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_document_createfolder is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOCUMENTSFILTER: {
          if ("layout/dialog_documents_filter_0".equals(tag)) {
            return new DialogDocumentsFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_documents_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSICKNOTESFILTER: {
          if ("layout/dialog_sick_notes_filter_0".equals(tag)) {
            return new DialogSickNotesFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sick_notes_filter is invalid. Received: " + tag);
        }
        // The attachments gallery exists as an activity (1), a fragment (22), an item (49) and an
        // item header (50). Each id reaches only its own case, and each case accepts only its own
        // tag.
        case  LAYOUT_FRAGMENTATTACHMENTSGALLERY: {
          if ("layout/fragment_attachments_gallery_0".equals(tag)) {
            return new FragmentAttachmentsGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attachments_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTHORIZATION: {
          if ("layout/fragment_authorization_0".equals(tag)) {
            return new FragmentAuthorizationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_authorization is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTHORIZATIONCPM: {
          if ("layout/fragment_authorization_cpm_0".equals(tag)) {
            return new FragmentAuthorizationCpmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_authorization_cpm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLIENTDETAIL: {
          if ("layout/fragment_client_detail_0".equals(tag)) {
            return new FragmentClientDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_client_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLIENTLIST: {
          if ("layout/fragment_client_list_0".equals(tag)) {
            return new FragmentClientListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_client_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLIENTPICKER: {
          if ("layout/fragment_client_picker_0".equals(tag)) {
            return new FragmentClientPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_client_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONVERSATIONDETAIL: {
          if ("layout/fragment_conversation_detail_0".equals(tag)) {
            return new FragmentConversationDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conversation_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONVERSATIONLIST: {
          if ("layout/fragment_conversation_list_0".equals(tag)) {
            return new FragmentConversationListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conversation_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCUMENTDETAIL: {
          if ("layout/fragment_document_detail_0".equals(tag)) {
            return new FragmentDocumentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_document_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCUMENTEDIT: {
          if ("layout/fragment_document_edit_0".equals(tag)) {
            return new FragmentDocumentEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_document_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCUMENTLIST: {
          if ("layout/fragment_document_list_0".equals(tag)) {
            return new FragmentDocumentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_document_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCUMENTUPLOAD: {
          if ("layout/fragment_document_upload_0".equals(tag)) {
            return new FragmentDocumentUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_document_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOAD: {
          if ("layout/fragment_download_0".equals(tag)) {
            return new FragmentDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMPLOYEEPICKER: {
          if ("layout/fragment_employee_picker_0".equals(tag)) {
            return new FragmentEmployeePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_employee_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHTMLPAGE: {
          if ("layout/fragment_html_page_0".equals(tag)) {
            return new FragmentHtmlPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_html_page is invalid. Received: " + tag);
        }
        // fragment_login, fragment_login_aaa and fragment_login_cpm take 37, 38 and 39. Because
        // the comparison is exact, "layout/fragment_login_0" never matches either longer name, and
        // the reverse is also true.
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINAAA: {
          if ("layout/fragment_login_aaa_0".equals(tag)) {
            return new FragmentLoginAaaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_aaa is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINCPM: {
          if ("layout/fragment_login_cpm_0".equals(tag)) {
            return new FragmentLoginCpmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_cpm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORGANIZATIONLIST: {
          if ("layout/fragment_organization_list_0".equals(tag)) {
            return new FragmentOrganizationListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_organization_list is invalid. Received: " + tag);
        }
        // The three profile layouts, 41, 42 and 43, follow the same rule. Each tag differs in its
        // middle part, so a view can be bound only through the id it was inflated from.
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEAAA: {
          if ("layout/fragment_profile_aaa_0".equals(tag)) {
            return new FragmentProfileAaaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_aaa is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEIDENTITY: {
          if ("layout/fragment_profile_identity_0".equals(tag)) {
            return new FragmentProfileIdentityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_identity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSICKNOTEEDIT: {
          if ("layout/fragment_sick_note_edit_0".equals(tag)) {
            return new FragmentSickNoteEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sick_note_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSICKNOTELIST: {
          if ("layout/fragment_sick_note_list_0".equals(tag)) {
            return new FragmentSickNoteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sick_note_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKLIST: {
          if ("layout/fragment_task_list_0".equals(tag)) {
            return new FragmentTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOPICCREATE: {
          if ("layout/fragment_topic_create_0".equals(tag)) {
            return new FragmentTopicCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_topic_create is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOPICDETAIL: {
          if ("layout/fragment_topic_detail_0".equals(tag)) {
            return new FragmentTopicDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_topic_detail is invalid. Received: " + tag);
        }
        // "layout/item_attachments_gallery_0" and "layout/item_attachments_gallery_header_0" are
        // different strings, so a header row view passed with the item id throws here instead of
        // being bound as the wrong type.
        case  LAYOUT_ITEMATTACHMENTSGALLERY: {
          if ("layout/item_attachments_gallery_0".equals(tag)) {
            return new ItemAttachmentsGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_attachments_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMATTACHMENTSGALLERYHEADER: {
          if ("layout/item_attachments_gallery_header_0".equals(tag)) {
            return new ItemAttachmentsGalleryHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_attachments_gallery_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLIENT: {
          if ("layout/item_client_0".equals(tag)) {
            return new ItemClientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_client is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLIENTDETAIL: {
          if ("layout/item_client_detail_0".equals(tag)) {
            return new ItemClientDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_client_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLIENTPICKER: {
          if ("layout/item_client_picker_0".equals(tag)) {
            return new ItemClientPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_client_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONVERSATION: {
          if ("layout/item_conversation_0".equals(tag)) {
            return new ItemConversationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_conversation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOCUMENT: {
          if ("layout/item_document_0".equals(tag)) {
            return new ItemDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_document is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMPLOYEEPICKER: {
          if ("layout/item_employee_picker_0".equals(tag)) {
            return new ItemEmployeePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_employee_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGEATTACHMENT: {
          if ("layout/item_message_attachment_0".equals(tag)) {
            return new ItemMessageAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_attachment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGEEDITOR: {
          if ("layout/item_message_editor_0".equals(tag)) {
            return new ItemMessageEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_editor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGEEVENT: {
          if ("layout/item_message_event_0".equals(tag)) {
            return new ItemMessageEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGEHEADER: {
          if ("layout/item_message_header_0".equals(tag)) {
            return new ItemMessageHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGERECEIVED: {
          if ("layout/item_message_received_0".equals(tag)) {
            return new ItemMessageReceivedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_received is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGESENT: {
          if ("layout/item_message_sent_0".equals(tag)) {
            return new ItemMessageSentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_sent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORGANIZATION: {
          if ("layout/item_organization_0".equals(tag)) {
            return new ItemOrganizationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_organization is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSICKNOTE: {
          if ("layout/item_sick_note_0".equals(tag)) {
            return new ItemSickNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sick_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSICKNOTEHEADER: {
          if ("layout/item_sick_note_header_0".equals(tag)) {
            return new ItemSickNoteHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sick_note_header is invalid. Received: " + tag);
        }
        // item_task (66) and item_task_today (67) are distinct layouts with distinct binding
        // classes. A row inflated from one cannot be bound through the other's id.
        case  LAYOUT_ITEMTASK: {
          if ("layout/item_task_0".equals(tag)) {
            return new ItemTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKTODAY: {
          if ("layout/item_task_today_0".equals(tag)) {
            return new ItemTaskTodayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_today is invalid. Received: " + tag);
        }
        // The menu item layouts, 68 to 71, go through the same lookup and tag check as screen
        // layouts. A badge view needs its tag just like an activity root does.
        case  LAYOUT_MENUITEMSEARCHNEXT: {
          if ("layout/menuitem_search_next_0".equals(tag)) {
            return new MenuitemSearchNextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menuitem_search_next is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUITEMSEARCHPREV: {
          if ("layout/menuitem_search_prev_0".equals(tag)) {
            return new MenuitemSearchPrevBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menuitem_search_prev is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUITEMTASKOVERDUEBADGE: {
          if ("layout/menuitem_task_overduebadge_0".equals(tag)) {
            return new MenuitemTaskOverduebadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menuitem_task_overduebadge is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUITEMTASKTODOBADGE: {
          if ("layout/menuitem_task_todobadge_0".equals(tag)) {
            return new MenuitemTaskTodobadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menuitem_task_todobadge is invalid. Received: " + tag);
        }
        // This is the last case, constant 72. It accepts only "layout/toolbar_0" and builds
        // ToolbarBindingImpl.
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when the lookup gave 0, meaning the layout is unknown, because
    // every case above returns or throws. Returning null instead of throwing tells the caller that
    // this mapper does not handle the layout.
    return null;
  }

  /**
   * This variant takes a layout whose root is several views. A null or empty array gives null
   * before any lookup. For a known layout, the first view's tag must be non-null or an unchecked
   * exception is thrown, and views after the first are not examined. The switch has no case
   * labels, so every path, known layout or not, ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes first so that views[0] below can neither index an empty array nor
    // dereference a null one.
    if(views == null || views.length == 0) {
      return null;
    }
    // The lookup follows the same rule as the single-view method: an unknown id reads as 0 and
    // skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] supplies the tag. The rest of the array is not read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no case labels, control leaves the switch immediately for every local id.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag to its R.layout id. For example, "layout/item_task_0" returns
   * R.layout.item_task. A null tag and an unknown tag both give 0, which callers must treat as not
   * found.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key and simply miss, giving the same 0. The early return makes
    // that case explicit and skips the map entirely.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here is what first initializes InnerLayoutIdLookup and fills its table, so the
    // first call does that one-time work.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The result is held as an Integer so that a miss comes back as null. Unboxing null directly
    // into the int return would throw NullPointerException, which the conditional avoids.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name through InnerBrLookup. For example, 92 gives "name"
   * and 0 gives "_all". Ids outside 0..176 are not in the table, so SparseArray.get returns null
   * for them, and that null goes back to the caller unchanged. The dependency mappers are not
   * consulted here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one relies on: the base adapters mapper from the data binding
   * library, and the mapper of the common package. A new list holding new mapper instances is
   * built on every call, so changing the returned list has no effect on later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity 2 matches the two adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The fully qualified name is needed because this class, the library's mapper and the common
    // package's mapper all share the simple name DataBinderMapperImpl.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calvelio.oneclick.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * The id-to-name table sits in a nested class so it is filled only when convertBrIdToString
   * first reads sKeys, not when the outer class loads. Java initializes a nested static class on
   * first use of its static field.
   */
  private static class InnerBrLookup {
    /**
     * The capacity 177 matches keys 0 through 176 put below. Since those keys are consecutive, the
     * sparse array is dense in practice.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(177);

    static {
      // Key 0 holds "_all", which is unlike every other entry. Keys 1 to 176 each hold one
      // variable name, and the number only identifies a name: convertBrIdToString(92) returns
      // "name".
      sKeys.put(0, "_all");
      sKeys.put(1, "aUCircleColor");
      sKeys.put(2, "accessNumber");
      sKeys.put(3, "actionButtonObservable");
      sKeys.put(4, "alertsCount");
      sKeys.put(5, "attachmentDrawableSetter");
      sKeys.put(6, "attachmentObservable");
      sKeys.put(7, "authLoadingRetryCallback");
      sKeys.put(8, "authLoadingState");
      sKeys.put(9, "authStateData");
      sKeys.put(10, "author");
      sKeys.put(11, "authorMe");
      sKeys.put(12, "avatarDrawableSetter");
      sKeys.put(13, "badgeMenuItemData");
      sKeys.put(14, "blobInfoObservable");
      sKeys.put(15, "bodyTextSetter");
      sKeys.put(16, "buttonImage");
      sKeys.put(17, "buttonImageTint");
      sKeys.put(18, "captionId");
      sKeys.put(19, "captionStyle");
      sKeys.put(20, "cardBackgroundColor");
      sKeys.put(21, "cardLeftBackgroundColor");
      sKeys.put(22, "cardRightBackgroundColor");
      sKeys.put(23, "category");
      sKeys.put(24, "clientItemDetailObservable");
      sKeys.put(25, "clientItemObservable");
      sKeys.put(26, "clientMenuSelected");
      sKeys.put(27, "clientObservable");
      sKeys.put(28, "clientPickerObservable");
      sKeys.put(29, "clientStateData");
      sKeys.put(30, "content");
      sKeys.put(31, "contentTextSetter");
      sKeys.put(32, "conversationItemObservable");
      sKeys.put(33, "count");
      sKeys.put(34, "cpmPrincipalDataState");
      sKeys.put(35, "cpmPrincipalRetryCallback");
      sKeys.put(36, "createdBy");
      sKeys.put(37, "detail");
      sKeys.put(38, "detailStateData");
      sKeys.put(39, "documentItemObservable");
      sKeys.put(40, "documentsInProgressCount");
      sKeys.put(41, "documentsInProgressDrawableSetter");
      sKeys.put(42, "documentsInProgressFontAwesomeTextSetter");
      sKeys.put(43, "documentsSharedCount");
      sKeys.put(44, "documentsSharedDrawableSetter");
      sKeys.put(45, "documentsSharedFontAwesomeTextSetter");
      sKeys.put(46, "downloadButtonObservable");
      sKeys.put(47, "drawableSetter");
      sKeys.put(48, "dueDateTextSetter");
      sKeys.put(49, "durationTextSetter");
      sKeys.put(50, "editorStateData");
      sKeys.put(51, "email");
      sKeys.put(52, "employeePickerObservable");
      sKeys.put(53, "enabled");
      sKeys.put(54, "fileExtension");
      sKeys.put(55, "fileItemMessageObservable");
      sKeys.put(56, "fileName");
      sKeys.put(57, "fileStateDrawableSetter");
      sKeys.put(58, "fileTypeCircleColor");
      sKeys.put(59, "fileTypeDrawableSetter");
      sKeys.put(60, "fileViewDataObservable");
      sKeys.put(61, "filename");
      sKeys.put(62, "firstInGroup");
      sKeys.put(63, "fontAwesomeTextSetter");
      sKeys.put(64, "from");
      sKeys.put(65, "galleryRetryCallback");
      sKeys.put(66, "galleryStateData");
      sKeys.put(67, "hasAttachments");
      sKeys.put(68, "hasContent");
      sKeys.put(69, "hasPersona");
      sKeys.put(70, "hasTime");
      sKeys.put(71, "headerItemObservable");
      sKeys.put(72, "hidden");
      sKeys.put(73, "htmlStateData");
      sKeys.put(74, "image");
      sKeys.put(75, "imageDrawableSetter");
      sKeys.put(76, "imageVisible");
      sKeys.put(77, "inProgress");
      sKeys.put(78, "infoEmpty");
      sKeys.put(79, "infoTextSetter");
      sKeys.put(80, "isArchived");
      sKeys.put(81, "itemBackground");
      sKeys.put(82, "itemObservable");
      sKeys.put(83, "lastLoggedInTextSetter");
      sKeys.put(84, "loadingImageCallback");
      sKeys.put(85, "loadingImageData");
      sKeys.put(86, "loadingMore");
      sKeys.put(87, "loginInProgress");
      sKeys.put(88, "loginStateData");
      sKeys.put(89, "menuStateData");
      sKeys.put(90, "messageItemObservable");
      // name, nameWithNumber and number are three separate variables with ids 92, 93 and 94.
      // Looking up one never yields another.
      sKeys.put(91, "messagesStateData");
      sKeys.put(92, "name");
      sKeys.put(93, "nameWithNumber");
      sKeys.put(94, "number");
      sKeys.put(95, "organizationName");
      sKeys.put(96, "overdueDrawableSetter");
      sKeys.put(97, "personaDetailIconTextSetter");
      sKeys.put(98, "personaDrawableSetter");
      sKeys.put(99, "personaIconTextSetter");
      sKeys.put(100, "principalRetryCallback");
      sKeys.put(101, "principalState");
      sKeys.put(102, "processInstanceName");
      sKeys.put(103, "processName");
      sKeys.put(104, "profileObservable");
      sKeys.put(105, "profileStateData");
      sKeys.put(106, "progressButtonCallback");
      sKeys.put(107, "progressButtonData");
      sKeys.put(108, "readOnly");
      sKeys.put(109, "retryCallback");
      sKeys.put(110, "retryLoginCallback");
      sKeys.put(111, "rowIconMainDrawableSetter");
      sKeys.put(112, "rowIconSubDrawableSetter");
      sKeys.put(113, "saving");
      sKeys.put(114, "selected");
      sKeys.put(115, "selectedCircleColor");
      sKeys.put(116, "selectedDrawableSetter");
      sKeys.put(117, "senderId");
      sKeys.put(118, "showContentView");
      sKeys.put(119, "showDivider");
      sKeys.put(120, "showDueDate");
      sKeys.put(121, "sickNoteItemObservable");
      sKeys.put(122, "sizeTextSetter");
      sKeys.put(123, "stateData");
      sKeys.put(124, "subject");
      sKeys.put(125, "subjectTextSetter");
      sKeys.put(126, "swipeImage");
      sKeys.put(127, "swipeImageTint");
      sKeys.put(128, "swipeLeftBackground");
      sKeys.put(129, "swipeLeftImage");
      sKeys.put(130, "swipeLeftImageTint");
      sKeys.put(131, "swipeLeftTextId");
      sKeys.put(132, "swipeRightBackground");
      sKeys.put(133, "swipeRightImage");
      sKeys.put(134, "swipeRightImageTint");
      sKeys.put(135, "swipeRightTextId");
      sKeys.put(136, "taskName");
      sKeys.put(137, "taskObservable");
      sKeys.put(138, "taskStateImage");
      sKeys.put(139, "taskStateImageTint");
      sKeys.put(140, "taskStateImageVisible");
      sKeys.put(141, "taskWhoNameVisible");
      sKeys.put(142, "tasksDataState");
      sKeys.put(143, "textStyleAU");
      sKeys.put(144, "textStyleBody");
      sKeys.put(145, "textStyleCategory");
      sKeys.put(146, "textStyleCreatedBy");
      sKeys.put(147, "textStyleDuration");
      sKeys.put(148, "textStyleEmployee");
      sKeys.put(149, "textStyleFrom");
      sKeys.put(150, "textStyleLastLoggedIn");
      sKeys.put(151, "textStyleName");
      sKeys.put(152, "textStyleNumber");
      sKeys.put(153, "textStylePersona");
      sKeys.put(154, "textStyleProcess");
      sKeys.put(155, "textStyleProcessInstance");
      sKeys.put(156, "textStyleSubject");
      sKeys.put(157, "textStyleSwipeLeft");
      sKeys.put(158, "textStyleSwipeRight");
      sKeys.put(159, "textStyleTitle");
      sKeys.put(160, "textStyleWho");
      sKeys.put(161, "timeTextSetter");
      // title and title1RightTextSetter are distinct entries, 162 and 163, even though one name
      // begins with the other.
      sKeys.put(162, "title");
      sKeys.put(163, "title1RightTextSetter");
      sKeys.put(164, "todayObservable");
      sKeys.put(165, "todoDrawableSetter");
      sKeys.put(166, "topicLoadingState");
      sKeys.put(167, "unreadCount");
      sKeys.put(168, "uploadObservable");
      sKeys.put(169, "url");
      sKeys.put(170, "username");
      sKeys.put(171, "usernameWithNumber");
      sKeys.put(172, "visible");
      sKeys.put(173, "whoName");
      sKeys.put(174, "withAU");
      sKeys.put(175, "workflowStepRetryCallback");
      // This is the last key, 176. Together with key 0 it makes 177 entries, matching the capacity
      // given to sKeys.
      sKeys.put(176, "workflowStepState");
    }
  }

  /**
   * Tag-to-layout table for getLayoutId, filled on first access as InnerBrLookup is. Its keys must
   * be exactly the strings the switch in getDataBinder accepts. That way a tag resolved here to an
   * R.layout id, then passed back to getDataBinder with the same view, reaches a case whose equals
   * test succeeds.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With a requested capacity of 72, HashMap uses a table of 128 buckets and a resize threshold
     * of 96 at the default load factor of 0.75. The 72 puts below therefore fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(72);

    static {
      // Each key is the layout name with "layout/" in front and "_0" at the end, matching the
      // literal in the corresponding case. For example, "layout/toolbar_0" maps to
      // R.layout.toolbar here and is the exact string the LAYOUT_TOOLBAR case compares against.
      sKeys.put("layout/activity_attachments_gallery_0", R.layout.activity_attachments_gallery);
      sKeys.put("layout/activity_conversation_detail_0", R.layout.activity_conversation_detail);
      sKeys.put("layout/activity_invalid_user_0", R.layout.activity_invalid_user);
      // HashMap matches keys exactly, so "layout/activity_login_0" and
      // "layout/activity_login_aaa_0" resolve independently, and neither shadows the other.
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_aaa_0", R.layout.activity_login_aaa);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_missing_user_rights_0", R.layout.activity_missing_user_rights);
      sKeys.put("layout/activity_oneclick_cpm_0", R.layout.activity_oneclick_cpm);
      sKeys.put("layout/activity_oneclick_tasks_0", R.layout.activity_oneclick_tasks);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_topic_relation_0", R.layout.activity_topic_relation);
      sKeys.put("layout/activity_topic_relation_navigation_0", R.layout.activity_topic_relation_navigation);
      sKeys.put("layout/activity_version_error_0", R.layout.activity_version_error);
      sKeys.put("layout/activity_version_error_v2_0", R.layout.activity_version_error_v2);
      sKeys.put("layout/content_download_0", R.layout.content_download);
      sKeys.put("layout/content_main_0", R.layout.content_main);
      sKeys.put("layout/dialog_clients_filter_0", R.layout.dialog_clients_filter);
      sKeys.put("layout/dialog_conversations_filter_0", R.layout.dialog_conversations_filter);
      sKeys.put("layout/dialog_document_createfolder_0", R.layout.dialog_document_createfolder);
      sKeys.put("layout/dialog_documents_filter_0", R.layout.dialog_documents_filter);
      sKeys.put("layout/dialog_sick_notes_filter_0", R.layout.dialog_sick_notes_filter);
      sKeys.put("layout/fragment_attachments_gallery_0", R.layout.fragment_attachments_gallery);
      sKeys.put("layout/fragment_authorization_0", R.layout.fragment_authorization);
      sKeys.put("layout/fragment_authorization_cpm_0", R.layout.fragment_authorization_cpm);
      sKeys.put("layout/fragment_client_detail_0", R.layout.fragment_client_detail);
      sKeys.put("layout/fragment_client_list_0", R.layout.fragment_client_list);
      sKeys.put("layout/fragment_client_picker_0", R.layout.fragment_client_picker);
      sKeys.put("layout/fragment_conversation_detail_0", R.layout.fragment_conversation_detail);
      sKeys.put("layout/fragment_conversation_list_0", R.layout.fragment_conversation_list);
      sKeys.put("layout/fragment_document_detail_0", R.layout.fragment_document_detail);
      sKeys.put("layout/fragment_document_edit_0", R.layout.fragment_document_edit);
      sKeys.put("layout/fragment_document_list_0", R.layout.fragment_document_list);
      sKeys.put("layout/fragment_document_upload_0", R.layout.fragment_document_upload);
      sKeys.put("layout/fragment_download_0", R.layout.fragment_download);
      sKeys.put("layout/fragment_employee_picker_0", R.layout.fragment_employee_picker);
      sKeys.put("layout/fragment_html_page_0", R.layout.fragment_html_page);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_login_aaa_0", R.layout.fragment_login_aaa);
      sKeys.put("layout/fragment_login_cpm_0", R.layout.fragment_login_cpm);
      sKeys.put("layout/fragment_organization_list_0", R.layout.fragment_organization_list);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_profile_aaa_0", R.layout.fragment_profile_aaa);
      sKeys.put("layout/fragment_profile_identity_0", R.layout.fragment_profile_identity);
      sKeys.put("layout/fragment_sick_note_edit_0", R.layout.fragment_sick_note_edit);
      sKeys.put("layout/fragment_sick_note_list_0", R.layout.fragment_sick_note_list);
      sKeys.put("layout/fragment_task_list_0", R.layout.fragment_task_list);
      sKeys.put("layout/fragment_topic_create_0", R.layout.fragment_topic_create);
      sKeys.put("layout/fragment_topic_detail_0", R.layout.fragment_topic_detail);
      sKeys.put("layout/item_attachments_gallery_0", R.layout.item_attachments_gallery);
      sKeys.put("layout/item_attachments_gallery_header_0", R.layout.item_attachments_gallery_header);
      sKeys.put("layout/item_client_0", R.layout.item_client);
      sKeys.put("layout/item_client_detail_0", R.layout.item_client_detail);
      sKeys.put("layout/item_client_picker_0", R.layout.item_client_picker);
      sKeys.put("layout/item_conversation_0", R.layout.item_conversation);
      sKeys.put("layout/item_document_0", R.layout.item_document);
      sKeys.put("layout/item_employee_picker_0", R.layout.item_employee_picker);
      sKeys.put("layout/item_message_attachment_0", R.layout.item_message_attachment);
      sKeys.put("layout/item_message_editor_0", R.layout.item_message_editor);
      sKeys.put("layout/item_message_event_0", R.layout.item_message_event);
      sKeys.put("layout/item_message_header_0", R.layout.item_message_header);
      sKeys.put("layout/item_message_received_0", R.layout.item_message_received);
      sKeys.put("layout/item_message_sent_0", R.layout.item_message_sent);
      sKeys.put("layout/item_organization_0", R.layout.item_organization);
      sKeys.put("layout/item_sick_note_0", R.layout.item_sick_note);
      sKeys.put("layout/item_sick_note_header_0", R.layout.item_sick_note_header);
      sKeys.put("layout/item_task_0", R.layout.item_task);
      sKeys.put("layout/item_task_today_0", R.layout.item_task_today);
      sKeys.put("layout/menuitem_search_next_0", R.layout.menuitem_search_next);
      sKeys.put("layout/menuitem_search_prev_0", R.layout.menuitem_search_prev);
      sKeys.put("layout/menuitem_task_overduebadge_0", R.layout.menuitem_task_overduebadge);
      sKeys.put("layout/menuitem_task_todobadge_0", R.layout.menuitem_task_todobadge);
      // This is the last put. After it every tag accepted by the single-view getDataBinder has
      // exactly one entry, 72 in all.
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
    }
  }
}
