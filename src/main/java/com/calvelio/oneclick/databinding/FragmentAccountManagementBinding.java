/*
 * Wraps the views of the account management layout so callers reach them as typed fields without
 * looking them up by id. Either inflate method builds the layout and then hands its root to bind,
 * which finds each required child and builds the binding. If a child is missing, bind throws
 * instead of returning a partial binding.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvelio.oneclick.R;

public final class FragmentAccountManagementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentAccount;

  @NonNull
  public final ProgressBar progressBarLoading;

  private FragmentAccountManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentAccount, @NonNull ProgressBar progressBarLoading) {
    this.rootView = rootView;
    this.contentAccount = contentAccount;
    this.progressBarLoading = progressBarLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match it. Attaching
    // is always left to the addView call below, so when attachToParent is true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_account_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountManagementBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before checking the result. A break out of this labeled
    // block therefore leaves id set to the view that was not found, and the code after the block
    // names it in the error.
    missingId: {
      id = R.id.content_account;
      FrameLayout contentAccount = ViewBindings.findChildViewById(rootView, id);
      if (contentAccount == null) {
        break missingId;
      }

      id = R.id.progressBar_loading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentAccountManagementBinding((ConstraintLayout) rootView, contentAccount,
          progressBarLoading);
    }
    // The numeric id is turned into its resource name so the exception message says which required
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
