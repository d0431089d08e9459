/*
 * Base binding for the activity_oneclick_cpm layout, exposing four frame containers and a
 * loading-and-error state view, plus two bindable variables: the principal state and a retry
 * callback. The setters are abstract and are implemented by the concrete binding, which stores the
 * value in the protected field and schedules a rebind. The getters return whatever was last set.
 * The static inflate and bind overloads mirror one another, filling in DataBindingUtil's default
 * component where none is given.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

public abstract class ActivityOneclickCpmBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayoutCpmContent;

  @NonNull
  public final FrameLayout layoutAuthContainer;

  @NonNull
  public final FrameLayout layoutContentContainer;

  @NonNull
  public final FrameLayout layoutCpmContent;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  /**
   * Last value passed to setPrincipalState; it is null until set and is read by the concrete
   * binding when it rebinds the state view and the content frame.
   */
  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  /**
   * Last value passed to setPrincipalRetryCallback; it is null until set and is forwarded to the
   * state view on rebind.
   */
  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  /**
   * Stores the already-mapped views; the concrete binding passes a local field count of 0 because
   * neither variable is observed as a field.
   */
  protected ActivityOneclickCpmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameLayoutCpmContent, FrameLayout layoutAuthContainer,
      FrameLayout layoutContentContainer, FrameLayout layoutCpmContent,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayoutCpmContent = frameLayoutCpmContent;
    this.layoutAuthContainer = layoutAuthContainer;
    this.layoutContentContainer = layoutContentContainer;
    this.layoutCpmContent = layoutCpmContent;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
  }

  public abstract void setPrincipalState(@Nullable LoadingAndErrorStateViewData principalState);

  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  public abstract void setPrincipalRetryCallback(@Nullable RetryCallback principalRetryCallback);

  @Nullable
  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  @NonNull
  public static ActivityOneclickCpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOneclickCpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by id through ViewDataBinding; attachToRoot decides whether the tree is
    // added to root or root only supplies layout parameters.
    return ViewDataBinding.<ActivityOneclickCpmBinding>inflateInternal(inflater, R.layout.activity_oneclick_cpm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOneclickCpmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOneclickCpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOneclickCpmBinding>inflateInternal(inflater, R.layout.activity_oneclick_cpm, null, false, component);
  }

  public static ActivityOneclickCpmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOneclickCpmBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout and casts the result.
    return (ActivityOneclickCpmBinding)bind(component, view, R.layout.activity_oneclick_cpm);
  }
}
