/*
 * Declares the binding contract for the sick-note list layout: final references to its eleven
 * views and five bindable fields. The fields are a load-more flag, a principal state, a principal
 * retry callback, a data state and a retry callback. Each getter returns its stored field, while
 * the matching setter is abstract and left to a subclass. The static inflate and bind factories
 * all resolve to R.layout.fragment_sick_note_list through ViewDataBinding, and the overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.EmptyStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;
import com.calvelio.oneclick.sicknote.presentation.view.SickNotesFilterView;

public abstract class FragmentSickNoteListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayoutSickNotes;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayoutSickNotes;

  @NonNull
  public final EmptyStateView emptyStateViewSickNoteList;

  @NonNull
  public final SickNotesFilterView filterViewSickNotes;

  @NonNull
  public final FrameLayout frameLayoutSickNoteListContent;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewSickNoteList;

  @NonNull
  public final ProgressBar progressBarSickNoteListLoadMore;

  @NonNull
  public final ProgressBar progressBarSickNoteListLoading;

  @NonNull
  public final RecyclerView recyclerViewSickNoteList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutSickNoteList;

  /**
   * The bindable fields are protected so the subclass setters can write them. Each getter only
   * reads the stored value.
   */
  @Bindable
  protected boolean mLoadingMore;

  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected DataStateViewData mStateData;

  @Bindable
  protected RetryCallback mRetryCallback;

  /**
   * The constructor stores the views exactly as the caller passes them; it does no lookup or
   * casting of its own.
   */
  protected FragmentSickNoteListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayoutSickNotes, CollapsingToolbarLayout collapsingToolbarLayoutSickNotes,
      EmptyStateView emptyStateViewSickNoteList, SickNotesFilterView filterViewSickNotes,
      FrameLayout frameLayoutSickNoteListContent,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      LoadingAndErrorStateView loadingAndErrorStateViewSickNoteList,
      ProgressBar progressBarSickNoteListLoadMore, ProgressBar progressBarSickNoteListLoading,
      RecyclerView recyclerViewSickNoteList, SwipeRefreshLayout swipeRefreshLayoutSickNoteList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayoutSickNotes = appBarLayoutSickNotes;
    this.collapsingToolbarLayoutSickNotes = collapsingToolbarLayoutSickNotes;
    this.emptyStateViewSickNoteList = emptyStateViewSickNoteList;
    this.filterViewSickNotes = filterViewSickNotes;
    this.frameLayoutSickNoteListContent = frameLayoutSickNoteListContent;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.loadingAndErrorStateViewSickNoteList = loadingAndErrorStateViewSickNoteList;
    this.progressBarSickNoteListLoadMore = progressBarSickNoteListLoadMore;
    this.progressBarSickNoteListLoading = progressBarSickNoteListLoading;
    this.recyclerViewSickNoteList = recyclerViewSickNoteList;
    this.swipeRefreshLayoutSickNoteList = swipeRefreshLayoutSickNoteList;
  }

  /**
   * This setter is abstract, so writing mLoadingMore and triggering a rebind are up to the
   * implementing subclass.
   */
  public abstract void setLoadingMore(boolean LoadingMore);

  /**
   * Returns false until a subclass setter has written the field.
   */
  public boolean getLoadingMore() {
    return mLoadingMore;
  }

  public abstract void setPrincipalState(
      @Nullable LoadingAndErrorStateViewData PrincipalState);

  /**
   * Returns null until setPrincipalState has stored a value.
   */
  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  public abstract void setPrincipalRetryCallback(
      @Nullable RetryCallback PrincipalRetryCallback);

  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  /**
   * StateData is the data state for the list, kept apart from the principal state above.
   */
  public abstract void setStateData(@Nullable DataStateViewData StateData);

  public DataStateViewData getStateData() {
    return mStateData;
  }

  public abstract void setRetryCallback(@Nullable RetryCallback RetryCallback);

  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  @NonNull
  public static FragmentSickNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload and the two-argument inflate and bind below differ from their deprecated twins
    // only in supplying the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSickNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through to the layout inflation, so the inflated view is
    // added to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentSickNoteListBinding>inflateInternal(inflater, R.layout.fragment_sick_note_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSickNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSickNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the inflated view is returned without being
    // attached anywhere.
    return ViewDataBinding.<FragmentSickNoteListBinding>inflateInternal(inflater, R.layout.fragment_sick_note_list, null, false, component);
  }

  @NonNull
  public static FragmentSickNoteListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSickNoteListBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is asked for a binding of this exact layout, and the result is cast to
    // this type, so view should be the root of fragment_sick_note_list.
    return (FragmentSickNoteListBinding)bind(component, view, R.layout.fragment_sick_note_list);
  }
}
