/*
 * Defines the typed handle for the invalid user screen layout, exposing its buttons, image, texts,
 * toolbar and container as final fields. It declares no bindable variables, so it holds views and
 * no state. Every static inflate and bind overload resolves to the activity_invalid_user layout
 * through ViewDataBinding, either by inflating a fresh tree or by attaching to an existing one.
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

/**
 * Abstract, with no setters or getters, because the layout binds no variables. Instances come from
 * the static inflate and bind methods.
 */
public abstract class ActivityInvalidUserBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonInvalidUserChangeAccount;

  @NonNull
  public final MaterialButton buttonInvalidUserGoTo;

  @NonNull
  public final ImageView imageViewInvalidUserApp;

  @NonNull
  public final ConstraintLayout layoutInvalidUser;

  @NonNull
  public final TextView textViewInvalidUserDetail;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Stores views already located in the inflated tree and passes _localFieldCount through to
   * ViewDataBinding.
   */
  protected ActivityInvalidUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonInvalidUserChangeAccount, MaterialButton buttonInvalidUserGoTo,
      ImageView imageViewInvalidUserApp, ConstraintLayout layoutInvalidUser,
      TextView textViewInvalidUserDetail, Toolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonInvalidUserChangeAccount = buttonInvalidUserChangeAccount;
    this.buttonInvalidUserGoTo = buttonInvalidUserGoTo;
    this.imageViewInvalidUserApp = imageViewInvalidUserApp;
    this.layoutInvalidUser = layoutInvalidUser;
    this.textViewInvalidUserDetail = textViewInvalidUserDetail;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Uses the default component. When attachToRoot is false, root only supplies layout parameters
   * and does not receive the new view.
   */
  @NonNull
  public static ActivityInvalidUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component and inflates the activity_invalid_user
   * resource.
   */
  @NonNull
  @Deprecated
  public static ActivityInvalidUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInvalidUserBinding>inflateInternal(inflater, R.layout.activity_invalid_user, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters until it is added to
   * a parent.
   */
  @NonNull
  public static ActivityInvalidUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInvalidUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInvalidUserBinding>inflateInternal(inflater, R.layout.activity_invalid_user, null, false, component);
  }

  /**
   * Attaches a binding to a view of this layout that is already inflated, instead of inflating a
   * new one.
   */
  public static ActivityInvalidUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for the activity_invalid_user layout.
   */
  @Deprecated
  public static ActivityInvalidUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInvalidUserBinding)bind(component, view, R.layout.activity_invalid_user);
  }
}
