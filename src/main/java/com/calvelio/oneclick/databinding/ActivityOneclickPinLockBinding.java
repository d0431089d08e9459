/*
 * Holds direct references to the root FrameLayout of activity_oneclick_pin_lock and its three
 * inner views. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * required child in turn and throws a NullPointerException naming the first id it cannot find.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvelio.oneclick.R;

public final class ActivityOneclickPinLockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View includedPinLockContent;

  @NonNull
  public final FrameLayout layoutAuthContainer;

  @NonNull
  public final ScrollView layoutContentContainer;

  @NonNull
  public final FrameLayout layoutRoot;

  private ActivityOneclickPinLockBinding(@NonNull FrameLayout rootView,
      @NonNull View includedPinLockContent, @NonNull FrameLayout layoutAuthContainer,
      @NonNull ScrollView layoutContentContainer, @NonNull FrameLayout layoutRoot) {
    this.rootView = rootView;
    this.includedPinLockContent = includedPinLockContent;
    this.layoutAuthContainer = layoutAuthContainer;
    this.layoutContentContainer = layoutContentContainer;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneclickPinLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneclickPinLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build matching layout params, and attaching is
    // done by hand below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_oneclick_pin_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneclickPinLockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id first, so after a break id still names the view that was not found.
    // For example, a missing layout_auth_container puts its resource name into the message.
    missingId: {
      id = R.id.included_pin_lock_content;
      View includedPinLockContent = ViewBindings.findChildViewById(rootView, id);
      if (includedPinLockContent == null) {
        break missingId;
      }

      id = R.id.layout_auth_container;
      FrameLayout layoutAuthContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthContainer == null) {
        break missingId;
      }

      id = R.id.layout_content_container;
      ScrollView layoutContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentContainer == null) {
        break missingId;
      }

      // layoutRoot and the value returned by getRoot are the same object. The cast throws
      // ClassCastException if the layout root is not a FrameLayout.
      FrameLayout layoutRoot = (FrameLayout) rootView;

      return new ActivityOneclickPinLockBinding((FrameLayout) rootView, includedPinLockContent,
          layoutAuthContainer, layoutContentContainer, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
