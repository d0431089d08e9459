/*
 * View binding for the activity_oneclick layout, whose root FrameLayout is itself the content
 * container. inflate creates the tree and bind wraps it, so getRoot and layoutContentContainer
 * return the same view.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvelio.oneclick.R;

public final class ActivityOneclickBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutContentContainer;

  private ActivityOneclickBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutContentContainer) {
    this.rootView = rootView;
    this.layoutContentContainer = layoutContentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneclickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneclickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent can still provide layout parameters, then adds the view
    // manually when asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_oneclick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneclickBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the container; a root that is not a
    // FrameLayout fails here with a ClassCastException.
    FrameLayout layoutContentContainer = (FrameLayout) rootView;

    return new ActivityOneclickBinding((FrameLayout) rootView, layoutContentContainer);
  }
}
