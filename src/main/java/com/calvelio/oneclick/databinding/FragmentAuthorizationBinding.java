/*
 * Exposes the buttons and text views of the authorization layout as typed fields for a
 * data-binding based screen. Callers obtain an instance through one of the inflate methods or
 * through bind, and all of them lead to ViewDataBinding's own inflation or lookup for this layout.
 * The class declares no bindable variables, so it carries only view references.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.calvelio.oneclick.R;

/**
 * The subclass that ViewDataBinding instantiates supplies the constructor's view arguments after
 * it has found them.
 */
public abstract class FragmentAuthorizationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonAuthorizationLogin;

  @NonNull
  public final MaterialButton buttonAuthorizationRetry;

  @NonNull
  public final TextView textViewAuthorizationError;

  @NonNull
  public final TextView textViewAuthorizationLoading;

  /**
   * The four view fields are assigned once here and never change for the life of the binding.
   */
  protected FragmentAuthorizationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonAuthorizationLogin, MaterialButton buttonAuthorizationRetry,
      TextView textViewAuthorizationError, TextView textViewAuthorizationLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAuthorizationLogin = buttonAuthorizationLogin;
    this.buttonAuthorizationRetry = buttonAuthorizationRetry;
    this.textViewAuthorizationError = textViewAuthorizationError;
    this.textViewAuthorizationLoading = textViewAuthorizationLoading;
  }

  /**
   * Passes the process-wide default component, so any custom binding adapters registered through
   * DataBindingUtil take part.
   */
  @NonNull
  public static FragmentAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is specific for the build of this binding class only.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding picks the binding implementation by the layout id, and the generic parameter
    // fixes the returned type.
    return ViewDataBinding.<FragmentAuthorizationBinding>inflateInternal(inflater, R.layout.fragment_authorization, root, attachToRoot, component);
  }

  /**
   * Builds a detached layout. The caller must attach getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is specific for the build of this binding class only.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAuthorizationBinding>inflateInternal(inflater, R.layout.fragment_authorization, null, false, component);
  }

  /**
   * Expects a view already inflated from this layout, for example a fragment's root view.
   */
  @NonNull
  public static FragmentAuthorizationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is specific for the build of this binding class only.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentAuthorizationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the layout id resolves to a binding of this type.
    return (FragmentAuthorizationBinding)bind(component, view, R.layout.fragment_authorization);
  }
}
