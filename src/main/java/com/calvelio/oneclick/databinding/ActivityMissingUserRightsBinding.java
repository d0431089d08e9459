/*
 * Base binding for the activity_missing_user_rights layout, exposing six views: a change-account
 * button, an app image, the constraint layout container, a detail text, a toolbar and its title
 * text. It declares no bindable variables. The static inflate and bind overloads resolve
 * DataBindingUtil's default component and pass the layout id to ViewDataBinding, which builds the
 * concrete binding.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.calvelio.oneclick.R;

public abstract class ActivityMissingUserRightsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonMissingRightsChangeAccount;

  @NonNull
  public final ImageView imageViewMissingRightsApp;

  @NonNull
  public final ConstraintLayout layoutMissingRights;

  @NonNull
  public final TextView textViewMissingRightsDetail;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Receives views already mapped from the layout and stores each in its final field; the
   * parameter order must match what the concrete subclass passes.
   */
  protected ActivityMissingUserRightsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton buttonMissingRightsChangeAccount,
      ImageView imageViewMissingRightsApp, ConstraintLayout layoutMissingRights,
      TextView textViewMissingRightsDetail, Toolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonMissingRightsChangeAccount = buttonMissingRightsChangeAccount;
    this.imageViewMissingRightsApp = imageViewMissingRightsApp;
    this.layoutMissingRights = layoutMissingRights;
    this.textViewMissingRightsDetail = textViewMissingRightsDetail;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityMissingUserRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so the deprecated overload below does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMissingUserRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityMissingUserRightsBinding>inflateInternal(inflater, R.layout.activity_missing_user_rights, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMissingUserRightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMissingUserRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached and has no parent-derived layout
    // parameters.
    return ViewDataBinding.<ActivityMissingUserRightsBinding>inflateInternal(inflater, R.layout.activity_missing_user_rights, null, false, component);
  }

  public static ActivityMissingUserRightsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMissingUserRightsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view inflated elsewhere from this same layout and casts the result to this type.
    return (ActivityMissingUserRightsBinding)bind(component, view, R.layout.activity_missing_user_rights);
  }
}
