/*
 * Wraps the inflated avatar picker bottom sheet layout and gives typed access to its root, its
 * camera, delete and gallery buttons, and its divider. The inflate overloads build the view
 * hierarchy and pass it to bind. bind looks up each child by id once and stops with an exception
 * if any is absent, so callers can use the public fields without null checks.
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

/**
 * Profile Avatar picker bottom sheet layout
 */
public final class BottomsheetProfileAvatarBinding implements ViewBinding {
  /**
   * Same object as bottomSheetViewAttachFile, because bind passes the one root view into both
   * constructor slots.
   */
  @NonNull
 private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetViewAttachFile;

  @NonNull
  public final MaterialButton buttonSelectFileCamera;

  @NonNull
  public final MaterialButton buttonSelectFileDelete;

  @NonNull
  public final MaterialButton buttonSelectFileGallery;

  @NonNull
  public final View viewSelectFileDivider;

  /**
   * Only bind calls this, and only after every child lookup has succeeded, so each argument is
   * non-null here.
   */
  private BottomsheetProfileAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetViewAttachFile,
      @NonNull MaterialButton buttonSelectFileCamera,
      @NonNull MaterialButton buttonSelectFileDelete,
      @NonNull MaterialButton buttonSelectFileGallery, @NonNull View viewSelectFileDivider) {
    this.rootView = rootView;
    this.bottomSheetViewAttachFile = bottomSheetViewAttachFile;
    this.buttonSelectFileCamera = buttonSelectFileCamera;
    this.buttonSelectFileDelete = buttonSelectFileDelete;
    this.buttonSelectFileGallery = buttonSelectFileGallery;
    this.viewSelectFileDivider = viewSelectFileDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static BottomsheetProfileAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetProfileAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the returned view
    // equal to the layout's own root. With true, LayoutInflater would return the parent instead,
    // and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.bottomsheet_profile_avatar, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetProfileAvatarBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    missingId: {
      // The root itself is the bottom sheet container, so it is cast rather than looked up. A root
      // of any other type throws ClassCastException here.
      ConstraintLayout bottomSheetViewAttachFile = (ConstraintLayout) rootView;

      // Lookups run in this fixed order and stop at the first miss, so only the first missing id
      // is reported even when several are absent.
      id = R.id.button_selectFile_camera;
      MaterialButton buttonSelectFileCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectFileCamera == null) {
        break missingId;
      }

      id = R.id.button_selectFile_delete;
      MaterialButton buttonSelectFileDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectFileDelete == null) {
        break missingId;
      }

      id = R.id.button_selectFile_gallery;
      MaterialButton buttonSelectFileGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectFileGallery == null) {
        break missingId;
      }

      id = R.id.view_selectFile_divider;
      View viewSelectFileDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectFileDivider == null) {
        break missingId;
      }

      return new BottomsheetProfileAvatarBinding((ConstraintLayout) rootView,
          bottomSheetViewAttachFile, buttonSelectFileCamera, buttonSelectFileDelete,
          buttonSelectFileGallery, viewSelectFileDivider);
    }
    // Turns the numeric id into its full resource name in the package:type/entry form, so the
    // exception message names the view as it appears in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
