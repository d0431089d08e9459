/*
 * Exposes the ten views of the fragment_conversation_detail layout as final fields and holds the
 * five bindable values that drive them: a principal loading/error state with its retry callback,
 * the messages data state with its retry callback, and a loading-more flag. Values reach the views
 * only through the abstract setters, which a subclass implements. The getters return whatever was
 * last stored. The inflate overloads all end in ViewDataBinding.inflateInternal with this layout
 * id, and the bind overloads attach to a view already inflated from it.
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
import com.calvelio.oneclick.conversation.presentation.components.MessageEditorView;

public abstract class FragmentConversationDetailBinding extends ViewDataBinding {
  @NonNull
  public final EmptyStateView emptyStateViewConversationDetail;

  @NonNull
  public final FrameLayout layoutConversationDetailEnterMessage;

  @NonNull
  public final FrameLayout layoutConversationDetailMessages;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewConversationDetail;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final MessageEditorView messageEditorViewConversationDetailEnterMessage;

  /**
   * The share progress bar and its frame are exposed as plain view fields; no bindable value in
   * this class controls them.
   */
  @NonNull
  public final ProgressBar progressBarConversationDetailShare;

  @NonNull
  public final FrameLayout progressFrameConversationDetailShare;

  @NonNull
  public final RecyclerView recyclerViewConversationDetailMessages;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutConversationDetail;

  /**
   * The class holds two independent state and callback pairs: the principal pair, and the messages
   * pair together with mRetryCallback. Each callback is stored apart from its state, so setting
   * one never replaces the other.
   */
  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected DataStateViewData mMessagesStateData;

  @Bindable
  protected RetryCallback mRetryCallback;

  /**
   * A primitive flag, so it reads false until setLoadingMore is called and can never be null.
   */
  @Bindable
  protected boolean mLoadingMore;

  /**
   * The argument order must match the order in which a subclass passes the views. The two
   * LoadingAndErrorStateView parameters and the three FrameLayout parameters share types, so
   * swapping them would still compile but would bind the wrong views.
   */
  protected FragmentConversationDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmptyStateView emptyStateViewConversationDetail,
      FrameLayout layoutConversationDetailEnterMessage,
      FrameLayout layoutConversationDetailMessages,
      LoadingAndErrorStateView loadingAndErrorStateViewConversationDetail,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      MessageEditorView messageEditorViewConversationDetailEnterMessage,
      ProgressBar progressBarConversationDetailShare,
      FrameLayout progressFrameConversationDetailShare,
      RecyclerView recyclerViewConversationDetailMessages,
      SwipeRefreshLayout swipeRefreshLayoutConversationDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyStateViewConversationDetail = emptyStateViewConversationDetail;
    this.layoutConversationDetailEnterMessage = layoutConversationDetailEnterMessage;
    this.layoutConversationDetailMessages = layoutConversationDetailMessages;
    this.loadingAndErrorStateViewConversationDetail = loadingAndErrorStateViewConversationDetail;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.messageEditorViewConversationDetailEnterMessage = messageEditorViewConversationDetailEnterMessage;
    this.progressBarConversationDetailShare = progressBarConversationDetailShare;
    this.progressFrameConversationDetailShare = progressFrameConversationDetailShare;
    this.recyclerViewConversationDetailMessages = recyclerViewConversationDetailMessages;
    this.swipeRefreshLayoutConversationDetail = swipeRefreshLayoutConversationDetail;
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

  /**
   * Abstract, so the subclass decides how a new messages state reaches the views; the getter below
   * only returns the stored field.
   */
  public abstract void setMessagesStateData(@Nullable DataStateViewData messagesStateData);

  @Nullable
  public DataStateViewData getMessagesStateData() {
    return mMessagesStateData;
  }

  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  public abstract void setLoadingMore(boolean loadingMore);

  public boolean getLoadingMore() {
    return mLoadingMore;
  }

  /**
   * Passes the default binding component; root supplies layout parameters, and attachToRoot
   * decides whether the inflated view is also added to it.
   */
  @NonNull
  public static FragmentConversationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConversationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConversationDetailBinding>inflateInternal(inflater, R.layout.fragment_conversation_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container.
   */
  @NonNull
  public static FragmentConversationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConversationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConversationDetailBinding>inflateInternal(inflater, R.layout.fragment_conversation_detail, null, false, component);
  }

  /**
   * Used when the layout was inflated elsewhere; the view must come from
   * fragment_conversation_detail for the cast in the overload below to hold.
   */
  public static FragmentConversationDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConversationDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentConversationDetailBinding)bind(component, view, R.layout.fragment_conversation_detail);
  }
}
