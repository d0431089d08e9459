/*
 * Data-binding base class for the dialog_progress layout, exposing its progress bar and text view
 * as final fields. The static inflate and bind factories go through ViewDataBinding, which creates
 * the DialogProgressBindingImpl subclass that resolves the views. Overloads without a component
 * use DataBindingUtil's default one and forward to the deprecated overloads that take it.
 */
package com.calvelio.oneclick.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.common.R;

public abstract class DialogProgressBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBarProgressDialog;

  @NonNull
  public final TextView textViewProgressDialog;

  /**
   * The subclass passes the views it looked up and 0 as _localFieldCount, since nothing is
   * observed.
   */
  protected DialogProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBarProgressDialog, TextView textViewProgressDialog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBarProgressDialog = progressBarProgressDialog;
    this.textViewProgressDialog = textViewProgressDialog;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; when attachToRoot is true, the inflated layout is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogProgressBinding)ViewDataBinding.<DialogProgressBinding>inflateInternal(inflater, R.layout.dialog_progress, root, attachToRoot, component);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the new root view is left unattached.
    return (DialogProgressBinding)ViewDataBinding.<DialogProgressBinding>inflateInternal(inflater, R.layout.dialog_progress, null, false, component);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from dialog_progress rather than inflating one.
    return (DialogProgressBinding)bind(component, view, R.layout.dialog_progress);
  }
}
