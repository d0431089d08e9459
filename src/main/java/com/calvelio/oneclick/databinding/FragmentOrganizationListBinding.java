/*
 * Declares the organization list screen's binding: three view references and two bindable values,
 * the principal LoadingAndErrorStateViewData and its retry callback. Static inflate and bind
 * methods tie the binding to R.layout.fragment_organization_list. The setters are abstract:
 * FragmentOrganizationListBindingImpl stores each value, marks it dirty and pushes it to the state
 * view. The getters here only read the stored fields.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

public abstract class FragmentOrganizationListBinding extends ViewDataBinding {
  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final RecyclerView recyclerViewOrganizationList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutOrganizationList;

  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  /**
   * The arguments are positional, so the impl must pass the state view, the list and the refresh
   * layout in this order.
   */
  protected FragmentOrganizationListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      RecyclerView recyclerViewOrganizationList,
      SwipeRefreshLayout swipeRefreshLayoutOrganizationList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.recyclerViewOrganizationList = recyclerViewOrganizationList;
    this.swipeRefreshLayoutOrganizationList = swipeRefreshLayoutOrganizationList;
  }

  /**
   * The impl sets dirty bit 0x1 for this value.
   */
  public abstract void setPrincipalState(
      @Nullable LoadingAndErrorStateViewData principalState);

  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  /**
   * The impl sets dirty bit 0x2 for this value.
   */
  public abstract void setPrincipalRetryCallback(@Nullable RetryCallback principalRetryCallback);

  @Nullable
  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  @NonNull
  public static FragmentOrganizationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method is deprecated.
   *@deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentOrganizationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while R.layout.fragment_organization_list is bound to this class.
    return ((FragmentOrganizationListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_organization_list, root, attachToRoot, component));
  }

  @NonNull
  public static FragmentOrganizationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method is deprecated.
   *@deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentOrganizationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, which the caller must place
    // in a container.
    return ((FragmentOrganizationListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_organization_list, null, false, component));
  }

  public static FragmentOrganizationListBinding bind(@NonNull View view) {
    // The view must come from fragment_organization_list, because the overload below fixes that
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This Method is deprecated.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentOrganizationListBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding for this view against the fixed layout id and casts it to this
    // class.
    return (FragmentOrganizationListBinding)bind(component, view, R.layout.fragment_organization_list);
  }
}
