/*
 * Declares the typed binding for the fragment_client_detail layout. It exposes fifteen public
 * final view references: an app bar with a collapsing toolbar, three images, a list, bottom
 * navigation, a floating button and two loading-and-error views. It also declares six bindable
 * variables and static factories. Values flow in through the abstract setters, which a subclass
 * implements to update the views, and the getters return the last stored value. Callers create an
 * instance with inflate or bind, then supply the client observable, two state objects, two retry
 * callbacks and the menu-selected flag.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.client.presentation.ClientDetailObservable;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

/**
 * Holds no binding logic. executeBindings, setVariable and the setters come from a subclass, so
 * this type only fixes what callers can reference.
 */
public abstract class FragmentClientDetailBinding extends ViewDataBinding {
  /**
   * Every view field is final and annotated non-null, and each is assigned once in the constructor
   * from views located in the inflated hierarchy.
   */
  @NonNull
  public final AppBarLayout appBarLayoutClientDetail;

  @NonNull
  public final BottomNavigationView bottomNavigationViewClientDetail;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayoutClientDetail;

  @NonNull
  public final ConstraintLayout constraintLayoutClientDetail;

  @NonNull
  public final CoordinatorLayout coordinatorLayoutMain;

  @NonNull
  public final FloatingActionButton fabShared;

  @NonNull
  public final FrameLayout frameLayoutClientDetailContent;

  @NonNull
  public final ImageView imageViewClientDetailAvatarBackground;

  @NonNull
  public final ImageView imageViewClientDetailAvatarBorder;

  @NonNull
  public final ImageView imageViewProfileAvatar;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewClientDetail;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final RecyclerView recyclerViewClientDetail;

  @NonNull
  public final RelativeLayout relativeLayoutClientDetailContent;

  @NonNull
  public final Toolbar toolbarClientDetail;

  /**
   * This variable is a primitive, so unlike the other five it cannot be null. It reads false until
   * setClientMenuSelected is called.
   */
  @Bindable
  protected boolean mClientMenuSelected;

  /**
   * This type only holds the reference and registers no listener on the observable itself.
   */
  @Bindable
  protected ClientDetailObservable mClientObservable;

  @Bindable
  protected DataStateViewData mClientStateData;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mRetryCallback;

  /**
   * Each parameter is assigned to the field of the same position, so the subclass must pass its
   * mapped views in exactly this order. Swapping two views of the same type, such as the three
   * ImageViews, would still compile but would bind the wrong view.
   */
  protected FragmentClientDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayoutClientDetail, BottomNavigationView bottomNavigationViewClientDetail,
      CollapsingToolbarLayout collapsingToolbarLayoutClientDetail,
      ConstraintLayout constraintLayoutClientDetail, CoordinatorLayout coordinatorLayoutMain,
      FloatingActionButton fabShared, FrameLayout frameLayoutClientDetailContent,
      ImageView imageViewClientDetailAvatarBackground,
      ImageView imageViewClientDetailAvatarBorder, ImageView imageViewProfileAvatar,
      LoadingAndErrorStateView loadingAndErrorStateViewClientDetail,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      RecyclerView recyclerViewClientDetail, RelativeLayout relativeLayoutClientDetailContent,
      Toolbar toolbarClientDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayoutClientDetail = appBarLayoutClientDetail;
    this.bottomNavigationViewClientDetail = bottomNavigationViewClientDetail;
    this.collapsingToolbarLayoutClientDetail = collapsingToolbarLayoutClientDetail;
    this.constraintLayoutClientDetail = constraintLayoutClientDetail;
    this.coordinatorLayoutMain = coordinatorLayoutMain;
    this.fabShared = fabShared;
    this.frameLayoutClientDetailContent = frameLayoutClientDetailContent;
    this.imageViewClientDetailAvatarBackground = imageViewClientDetailAvatarBackground;
    this.imageViewClientDetailAvatarBorder = imageViewClientDetailAvatarBorder;
    this.imageViewProfileAvatar = imageViewProfileAvatar;
    this.loadingAndErrorStateViewClientDetail = loadingAndErrorStateViewClientDetail;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.recyclerViewClientDetail = recyclerViewClientDetail;
    this.relativeLayoutClientDetailContent = relativeLayoutClientDetailContent;
    this.toolbarClientDetail = toolbarClientDetail;
  }

  /**
   * Takes a primitive boolean, so there is no null case here, while the other five setters accept
   * null.
   */
  public abstract void setClientMenuSelected(boolean clientMenuSelected);

  public abstract void setClientObservable(@Nullable ClientDetailObservable clientObservable);

  public abstract void setClientStateData(@Nullable DataStateViewData clientStateData);

  public abstract void setPrincipalRetryCallback(@Nullable RetryCallback principalRetryCallback);

  public abstract void setPrincipalState(@Nullable LoadingAndErrorStateViewData principalState);

  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  public boolean getClientMenuSelected() {
    return mClientMenuSelected;
  }

  @Nullable
  public ClientDetailObservable getClientObservable() {
    return mClientObservable;
  }

  /**
   * Returns the last value passed to the matching setter, or null if none has been set yet. The
   * views may lag behind until a pending rebind runs.
   */
  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  @Nullable
  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  @Nullable
  public DataStateViewData getClientStateData() {
    return mClientStateData;
  }

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  /**
   * Resolves the component from DataBindingUtil's default, which may be null when none has been
   * set, and hands off to the four-argument overload.
   */
  @NonNull
  public static FragmentClientDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout params, and the caller must add the
   * returned binding's root view itself.
   */
  @Deprecated
  @NonNull
  public static FragmentClientDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentClientDetailBinding>inflateInternal(inflater, R.layout.fragment_client_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the root view to a hierarchy
   * before it is shown.
   */
  @NonNull
  public static FragmentClientDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentClientDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentClientDetailBinding>inflateInternal(inflater, R.layout.fragment_client_detail, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from fragment_client_detail, using the default
   * component, instead of creating a new one.
   */
  @NonNull
  public static FragmentClientDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentClientDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library result to this type, relying on the layout id to select the matching
    // subclass.
    return (FragmentClientDetailBinding)bind(component, view, R.layout.fragment_client_detail);
  }
}
