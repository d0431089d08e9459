/*
 * Holds typed references to the views of the bottomsheet_document_create layout using view
 * binding, with no observers or rebinding. inflate builds the view tree and hands it to bind. bind
 * looks up each required child by id and either constructs the binding or throws, naming the first
 * id it could not find. The root ConstraintLayout serves both as getRoot and as the
 * bottomSheetViewAttachFile field.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.calvelio.oneclick.R;

public final class BottomsheetDocumentCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root itself rather than through a lookup.
   */
  @NonNull
  public final ConstraintLayout bottomSheetViewAttachFile;

  @NonNull
  public final MaterialButton buttonCreateDocumentFolder;

  @NonNull
  public final MaterialButton buttonSelectFileBrowser;

  @NonNull
  public final MaterialButton buttonSelectFileCamera;

  @NonNull
  public final MaterialButton buttonSelectFileGallery;

  @NonNull
  public final View viewSelectFileDivider;

  private BottomsheetDocumentCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetViewAttachFile,
      @NonNull MaterialButton buttonCreateDocumentFolder,
      @NonNull MaterialButton buttonSelectFileBrowser,
      @NonNull MaterialButton buttonSelectFileCamera,
      @NonNull MaterialButton buttonSelectFileGallery, @NonNull View viewSelectFileDivider) {
    this.rootView = rootView;
    this.bottomSheetViewAttachFile = bottomSheetViewAttachFile;
    this.buttonCreateDocumentFolder = buttonCreateDocumentFolder;
    this.buttonSelectFileBrowser = buttonSelectFileBrowser;
    this.buttonSelectFileCamera = buttonSelectFileCamera;
    this.buttonSelectFileGallery = buttonSelectFileGallery;
    this.viewSelectFileDivider = viewSelectFileDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetDocumentCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetDocumentCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand afterwards. parent must be non-null when
    // attachToParent is true, and when it is given it supplies layout parameters either way.
    View root = inflater.inflate(R.layout.bottomsheet_document_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetDocumentCreateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a ConstraintLayout, before any id
      // check runs.
      ConstraintLayout bottomSheetViewAttachFile = (ConstraintLayout) rootView;

      // id is set before each lookup so that, on a break, it names the view that was missing.
      id = R.id.button_createDocument_folder;
      // findChildViewById searches rootView's children and their descendants, and returns null
      // when nothing matches.
      MaterialButton buttonCreateDocumentFolder = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateDocumentFolder == null) {
        break missingId;
      }

      id = R.id.button_selectFile_browser;
      MaterialButton buttonSelectFileBrowser = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectFileBrowser == null) {
        break missingId;
      }

      id = R.id.button_selectFile_camera;
      MaterialButton buttonSelectFileCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectFileCamera == null) {
        break missingId;
      }

      id = R.id.button_selectFile_gallery;
      MaterialButton buttonSelectFileGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectFileGallery == null) {
        break missingId;
      }

      // Checks run in a fixed order (folder, browser, camera, gallery, divider) and stop at the
      // first miss. With the camera button absent, the exception names button_selectFile_camera
      // without checking gallery or divider.
      id = R.id.view_selectFile_divider;
      View viewSelectFileDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectFileDivider == null) {
        break missingId;
      }

      return new BottomsheetDocumentCreateBinding((ConstraintLayout) rootView,
          bottomSheetViewAttachFile, buttonCreateDocumentFolder, buttonSelectFileBrowser,
          buttonSelectFileCamera, buttonSelectFileGallery, viewSelectFileDivider);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
