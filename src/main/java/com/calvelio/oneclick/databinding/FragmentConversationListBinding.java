/*
 * Declares the conversation list screen's binding: public final references to its views, protected
 * bindable fields holding the current variable values, and static factories that inflate or bind
 * the list layout. Subclasses implement the abstract setters, which write the protected fields.
 * The getters return those fields unchanged. The inflate and bind overloads either pass
 * DataBindingUtil's default component or take one explicitly, and every path resolves against
 * R.layout.fragment_conversation_list.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.EmptyStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

/**
 * Subclasses are required to supply the setters; the constructor only stores view references and
 * holds no binding logic of its own.
 */
public abstract class FragmentConversationListBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor from the array the subclass maps out
   * of the inflated layout.
   */
  @NonNull
  public final com.calvelio.oneclick.common.presentation.components.resourcestate.EmptyStateView emptyStateViewConversationList;

  @NonNull
  public final android.widget.FrameLayout frameLayoutConversationListContent;

  @NonNull
  public final com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView loadingAndErrorStateViewConversationList;

  @NonNull
  public final com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final android.widget.ProgressBar progressBarConversationListLoadMore;

  @NonNull
  public final android.widget.ProgressBar progressBarConversationListLoading;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewConversationList;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayoutConversationList;

  /**
   * The bindable fields are protected so subclass setters can write them; until a setter runs, the
   * object fields read as null.
   */
  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected DataStateViewData mStateData;

  @Bindable
  protected RetryCallback mRetryCallback;

  /**
   * A primitive, so it reads false until setLoadingMore is called.
   */
  @Bindable
  protected boolean mLoadingMore;

  protected FragmentConversationListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmptyStateView emptyStateViewConversationList,
      FrameLayout frameLayoutConversationListContent,
      LoadingAndErrorStateView loadingAndErrorStateViewConversationList,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      ProgressBar progressBarConversationListLoadMore,
      ProgressBar progressBarConversationListLoading, RecyclerView recyclerViewConversationList,
      SwipeRefreshLayout swipeRefreshLayoutConversationList) {
    // The local field count passes straight to ViewDataBinding; the view references are assigned
    // only after the superclass is set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyStateViewConversationList = emptyStateViewConversationList;
    this.frameLayoutConversationListContent = frameLayoutConversationListContent;
    this.loadingAndErrorStateViewConversationList = loadingAndErrorStateViewConversationList;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.progressBarConversationListLoadMore = progressBarConversationListLoadMore;
    this.progressBarConversationListLoading = progressBarConversationListLoading;
    this.recyclerViewConversationList = recyclerViewConversationList;
    this.swipeRefreshLayoutConversationList = swipeRefreshLayoutConversationList;
  }

  /**
   * Each setter is abstract because the subclass must also mark the value dirty and schedule a
   * rebind, which a plain field write would not do.
   */
  public abstract void setPrincipalState(@Nullable LoadingAndErrorStateViewData principalState);

  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
    // Returns the last value stored, possibly null; it does not re-read any view.
    return mPrincipalState;
  }

  public abstract void setPrincipalRetryCallback(@Nullable RetryCallback principalRetryCallback);

  @Nullable
  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  public abstract void setStateData(@Nullable DataStateViewData stateData);

  @Nullable
  public DataStateViewData getStateData() {
    // Null until setStateData is called.
    return mStateData;
  }

  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  public abstract void setLoadingMore(boolean loadingMore);

  /**
   * Reads the primitive field, so it is false before the first setLoadingMore call.
   */
  public boolean getLoadingMore() {
    return mLoadingMore;
  }

  @NonNull
  public static FragmentConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param bindingComponent The DataBindingComponent for obtaining the BindingAdapters
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @NonNull
  @Deprecated
  public static FragmentConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the list layout into root and returns the binding typed by the
    // generic argument.
    return ViewDataBinding.<FragmentConversationListBinding>inflateInternal(inflater, R.layout.fragment_conversation_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param bindingComponent The DataBindingComponent for obtaining the BindingAdapters
   * @deprecated use {@link #inflate(LayoutInflater)}.
   */
  @NonNull
  @Deprecated
  public static FragmentConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null root and attachToRoot false, so the inflated view is detached and the caller
    // must add it somewhere.
    return ViewDataBinding.<FragmentConversationListBinding>inflateInternal(inflater, R.layout.fragment_conversation_list, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentConversationListBinding bind(@NonNull View view) {
    // Binds an already inflated view using DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param bindingComponent The DataBindingComponent for obtaining the BindingAdapters
   * @deprecated use {@link #bind(View)}.
   */
  @NonNull
  @Deprecated
  public static FragmentConversationListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The inherited bind looks up the binding for the list layout; the cast assumes the view was
    // inflated from that layout.
    return (FragmentConversationListBinding)bind(bindingComponent, view, R.layout.fragment_conversation_list);
  }
}
