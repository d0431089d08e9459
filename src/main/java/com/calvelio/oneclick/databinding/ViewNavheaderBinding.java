/*
 * Binds the views of the R.layout.view_navheader layout to typed fields, so callers reach the
 * avatar images, their two container layouts and the mail and username labels without repeated
 * lookups. The inflate overloads create the view tree and hand it to bind, which also accepts a
 * tree inflated elsewhere. bind looks up each child by ID in a fixed order and either builds the
 * binding with all six views or throws with the first ID it could not find, so a constructed
 * instance never holds a null view.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvelio.oneclick.R;

public final class ViewNavheaderBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the supplied view to FrameLayout, so the layout's top
   * element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageViewNavHeaderAvatar;

  @NonNull
  public final ImageView imageViewNavHeaderAvatarBorder;

  @NonNull
  public final ConstraintLayout layoutNavHeaderAvatar;

  @NonNull
  public final ConstraintLayout layoutNavHeaderConstraint;

  @NonNull
  public final TextView textViewNavHeaderMail;

  @NonNull
  public final TextView textViewNavHeaderUsername;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private ViewNavheaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageViewNavHeaderAvatar,
      @NonNull ImageView imageViewNavHeaderAvatarBorder,
      @NonNull ConstraintLayout layoutNavHeaderAvatar,
      @NonNull ConstraintLayout layoutNavHeaderConstraint,
      @NonNull TextView textViewNavHeaderMail, @NonNull TextView textViewNavHeaderUsername) {
    this.rootView = rootView;
    this.imageViewNavHeaderAvatar = imageViewNavHeaderAvatar;
    this.imageViewNavHeaderAvatarBorder = imageViewNavHeaderAvatarBorder;
    this.layoutNavHeaderAvatar = layoutNavHeaderAvatar;
    this.layoutNavHeaderConstraint = layoutNavHeaderConstraint;
    this.textViewNavHeaderMail = textViewNavHeaderMail;
    this.textViewNavHeaderUsername = textViewNavHeaderUsername;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavheaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout parameters while
    // this method decides whether to add the view; root is the inflated layout's top view, never
    // the parent.
    View root = inflater.inflate(R.layout.view_navheader, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNavheaderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name
    int id;
    // Each failed lookup leaves the labeled block early with id still holding the missing ID; the
    // return inside the block runs only when all six views are found.
    missingId: {
      id = R.id.imageView_navHeader_avatar;
      ImageView imageViewNavHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNavHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.imageView_navHeader_avatar_border;
      ImageView imageViewNavHeaderAvatarBorder = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNavHeaderAvatarBorder == null) {
        break missingId;
      }

      id = R.id.layout_navHeader_avatar;
      ConstraintLayout layoutNavHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.layout_navHeader_constraint;
      ConstraintLayout layoutNavHeaderConstraint = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavHeaderConstraint == null) {
        break missingId;
      }

      id = R.id.textView_navHeader_mail;
      TextView textViewNavHeaderMail = ViewBindings.findChildViewById(rootView, id);
      if (textViewNavHeaderMail == null) {
        break missingId;
      }

      id = R.id.textView_navHeader_username;
      TextView textViewNavHeaderUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewNavHeaderUsername == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a FrameLayout.
      return new ViewNavheaderBinding((FrameLayout) rootView, imageViewNavHeaderAvatar,
          imageViewNavHeaderAvatarBorder, layoutNavHeaderAvatar, layoutNavHeaderConstraint,
          textViewNavHeaderMail, textViewNavHeaderUsername);
    }
    // Example: if textView_navHeader_mail is absent, id holds its ID, getResourceName turns it
    // into the full resource name for the message, and the username view after it is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
