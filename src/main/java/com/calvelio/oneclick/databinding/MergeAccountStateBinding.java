/*
 * Inflates the account-state layout straight into a given parent and looks up four required views
 * under it, handing them out as final fields. The parent itself becomes the root, so getRoot
 * returns the container the caller passed in rather than a new view. bind stops at the first view
 * it cannot find and throws with that view's resource name.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;

import java.util.Objects;

public final class MergeAccountStateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout fragmentNoLogin;

  @NonNull
  public final ConstraintLayout layoutAccountState;

  @NonNull
  public final ConstraintLayout layoutAccountVersionError;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorViewAccount;

  private MergeAccountStateBinding(@NonNull View rootView, @NonNull FrameLayout fragmentNoLogin,
      @NonNull ConstraintLayout layoutAccountState,
      @NonNull ConstraintLayout layoutAccountVersionError,
      @NonNull LoadingAndErrorStateView loadingAndErrorViewAccount) {
    this.rootView = rootView;
    this.fragmentNoLogin = fragmentNoLogin;
    this.layoutAccountState = layoutAccountState;
    this.layoutAccountVersionError = layoutAccountVersionError;
    this.loadingAndErrorViewAccount = loadingAndErrorViewAccount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeAccountStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated into it and then searched; a null parent
    // fails here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so they are already under
    // parent when bind searches it.
    inflater.inflate(R.layout.merge_account_state, parent);
    return bind(parent);
  }

  @NonNull
  public static MergeAccountStateBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    // Each lookup breaks out of this block on null. Only when all four views are found does the
    // method return; otherwise control falls through to the exception below.
    missingId: {
      id = R.id.fragment_noLogin;
      FrameLayout fragmentNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNoLogin == null) {
        break missingId;
      }

      id = R.id.layout_accountState;
      ConstraintLayout layoutAccountState = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountState == null) {
        break missingId;
      }

      id = R.id.layout_account_versionError;
      ConstraintLayout layoutAccountVersionError = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountVersionError == null) {
        break missingId;
      }

      id = R.id.loadingAndErrorView_account;
      LoadingAndErrorStateView loadingAndErrorViewAccount = ViewBindings.findChildViewById(rootView, id);
      if (loadingAndErrorViewAccount == null) {
        break missingId;
      }

      return new MergeAccountStateBinding(rootView, fragmentNoLogin, layoutAccountState,
          layoutAccountVersionError, loadingAndErrorViewAccount);
    }
    // The numeric id is turned into its resource name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
