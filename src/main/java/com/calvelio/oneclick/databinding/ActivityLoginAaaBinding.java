/*
 * Holds a typed reference to the progress bar of the activity_login_aaa layout and offers static
 * entry points that either inflate that layout or attach to a view already inflated from it. Each
 * overload without a component argument fills in DataBindingUtil's default component and forwards
 * to its deprecated twin. That twin passes the layout id to ViewDataBinding.inflateInternal, and
 * the bind pair works the same way over an existing view.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public abstract class ActivityLoginAaaBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBarLogin;

  /**
   * Called once the view tree is mapped; _localFieldCount tells the base class how many observable
   * fields it tracks.
   */
  protected ActivityLoginAaaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBarLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBarLogin = progressBarLogin;
  }

  @NonNull
  public static ActivityLoginAaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginAaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginAaaBinding>inflateInternal(inflater, R.layout.activity_login_aaa, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginAaaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginAaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root comes back detached and takes no layout parameters from a
    // container.
    return ViewDataBinding.<ActivityLoginAaaBinding>inflateInternal(inflater, R.layout.activity_login_aaa, null, false, component);
  }

  public static ActivityLoginAaaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginAaaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginAaaBinding)bind(component, view, R.layout.activity_login_aaa);
  }
}
