/*
 * Plain view binding for the activity_login_identity layout, whose root must be a FrameLayout
 * containing a progress bar with id progressBar_login. Both inflate overloads end in bind, which
 * looks the bar up and either builds the binding or fails with the missing view's resource name.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvelio.oneclick.R;

public final class ActivityLoginIdentityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBarLogin;

  private ActivityLoginIdentityBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBarLogin) {
    this.rootView = rootView;
    this.progressBarLogin = progressBarLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout parameters; attachToParent
    // true then adds the view manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginIdentityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump straight to the error path below, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.progressBar_login;
      ProgressBar progressBarLogin = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLogin == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException.
      return new ActivityLoginIdentityBinding((FrameLayout) rootView, progressBarLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
