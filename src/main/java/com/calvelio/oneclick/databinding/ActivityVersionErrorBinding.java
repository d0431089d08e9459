/*
 * Exposes the views of the activity_version_error layout as typed fields, including a nested
 * ToolbarBinding for its included toolbar, and supplies static inflate and bind factories.
 * Overloads without a component argument fetch DataBindingUtil's default component and forward to
 * the deprecated variants. Those variants hand the fixed layout resource to ViewDataBinding.
 * ActivityVersionErrorBindingImpl fills the fields through the protected constructor.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public abstract class ActivityVersionErrorBinding extends ViewDataBinding {
  /**
   * This is a binding object for the included toolbar layout, not a view. The subclass links it as
   * a contained binding and forwards invalidation, lifecycle owner and pending checks to it.
   */
  @NonNull
  public final ToolbarBinding includedToolbar;

  @NonNull
  public final ConstraintLayout layoutVersionError;

  /**
   * Root view of the layout, taken from slot 0 of the subclass's bindings array.
   */
  @NonNull
  public final FrameLayout mainContainer;

  /**
   * The app, info and login text views come from slots 4, 3 and 5 respectively, so field order
   * here does not follow slot order.
   */
  @NonNull
  public final TextView textViewVersionErrorApp;

  @NonNull
  public final TextView textViewVersionErrorInfo;

  @NonNull
  public final TextView textViewVersionErrorLogin;

  /**
   * The subclass passes 1 for _localFieldCount, reserving local field 0 for watching the included
   * toolbar binding.
   */
  protected ActivityVersionErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding includedToolbar, ConstraintLayout layoutVersionError,
      FrameLayout mainContainer, TextView textViewVersionErrorApp, TextView textViewVersionErrorInfo,
      TextView textViewVersionErrorLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedToolbar = includedToolbar;
    this.layoutVersionError = layoutVersionError;
    this.mainContainer = mainContainer;
    this.textViewVersionErrorApp = textViewVersionErrorApp;
    this.textViewVersionErrorInfo = textViewVersionErrorInfo;
    this.textViewVersionErrorLogin = textViewVersionErrorLogin;
  }

  @NonNull
  public static ActivityVersionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. With attachToRoot false, a non-null root only shapes
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVersionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVersionErrorBinding>inflateInternal(inflater, R.layout.activity_version_error, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVersionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVersionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVersionErrorBinding>inflateInternal(inflater, R.layout.activity_version_error, null, false, component);
  }

  public static ActivityVersionErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVersionErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general binding returned by the base bind call to this type. The view should be
    // this layout's root.
    return (ActivityVersionErrorBinding)bind(component, view, R.layout.activity_version_error);
  }
}
