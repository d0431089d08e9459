/*
 * Inflates the account-state layout variant into a caller-supplied parent and finds three required
 * views beneath it, exposing them as fields with the parent as root. bind fails fast with a
 * NullPointerException naming the first view that is absent.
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

public final class MergeAccountStateCpmBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout fragmentNoLoginCpm;

  @NonNull
  public final ConstraintLayout layoutAccountStateCpm;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorViewAccountCpm;

  private MergeAccountStateCpmBinding(@NonNull View rootView,
      @NonNull FrameLayout fragmentNoLoginCpm, @NonNull ConstraintLayout layoutAccountStateCpm,
      @NonNull LoadingAndErrorStateView loadingAndErrorViewAccountCpm) {
    this.rootView = rootView;
    this.fragmentNoLoginCpm = fragmentNoLoginCpm;
    this.layoutAccountStateCpm = layoutAccountStateCpm;
    this.loadingAndErrorViewAccountCpm = loadingAndErrorViewAccountCpm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeAccountStateCpmBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since both the inflation and the later search depend on
    // it.
    Objects.requireNonNull(parent, "parent");
    // Inflating with a non-null parent attaches the new views to it, which is what lets
    // bind(parent) find them.
    inflater.inflate(R.layout.merge_account_state_cpm, parent);
    return bind(parent);
  }

  @NonNull
  public static MergeAccountStateCpmBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so when a lookup breaks out the value still points at the
    // missing view.
    int id;
    // The labelled block is left early on the first null lookup; reaching the return means all
    // three views exist.
    missingId: {
      id = R.id.fragment_noLogin_cpm;
      FrameLayout fragmentNoLoginCpm = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNoLoginCpm == null) {
        break missingId;
      }

      id = R.id.layout_accountState_cpm;
      ConstraintLayout layoutAccountStateCpm = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountStateCpm == null) {
        break missingId;
      }

      id = R.id.loadingAndErrorView_account_cpm;
      LoadingAndErrorStateView loadingAndErrorViewAccountCpm = ViewBindings.findChildViewById(rootView, id);
      if (loadingAndErrorViewAccountCpm == null) {
        break missingId;
      }

      return new MergeAccountStateCpmBinding(rootView, fragmentNoLoginCpm, layoutAccountStateCpm,
          loadingAndErrorViewAccountCpm);
    }
    // Reached only after a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
