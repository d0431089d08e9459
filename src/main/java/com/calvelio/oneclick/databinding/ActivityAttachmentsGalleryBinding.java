/*
 * Defines the typed handle for the attachments gallery screen layout. Public final fields expose
 * its views, and four bindable fields hold the principal and gallery state data and their retry
 * callbacks. A subclass implements the abstract setters, and the getters here return only the
 * stored fields. Every static inflate and bind overload passes the same layout resource to
 * ViewDataBinding. Callers either inflate a fresh view tree or attach to one that is already
 * inflated.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

/**
 * The class is abstract because a subclass implements the setters and the binding pass. Callers
 * obtain instances through the static inflate and bind methods rather than through the protected
 * constructor.
 */
public abstract class ActivityAttachmentsGalleryBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout coordinatorLayoutMain;

  @NonNull
  public final FrameLayout frameLayoutMain;

  @NonNull
  public final FrameLayout layoutAuthContainer;

  @NonNull
  public final FrameLayout layoutContentContainer;

  /**
   * Receives the gallery state data and the gallery retry callback. The same gallery data also
   * drives the visibility of coordinatorLayoutMain.
   */
  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewAttachmentsGallery;

  /**
   * Receives the principal state data and the principal retry callback. The same principal data
   * also drives the visibility of frameLayoutMain.
   */
  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The subclass setters write these fields and also mark them dirty. Assigning a field directly
   * would skip the rebind, so the views would keep their old values.
   */
  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected DataStateViewData mGalleryStateData;

  @Bindable
  protected RetryCallback mGalleryRetryCallback;

  /**
   * Stores views that were already located in the inflated tree. _localFieldCount goes straight to
   * ViewDataBinding, and the subclass passes 0 for it.
   */
  protected ActivityAttachmentsGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, ConstraintLayout coordinatorLayoutMain,
      FrameLayout frameLayoutMain, FrameLayout layoutAuthContainer,
      FrameLayout layoutContentContainer,
      LoadingAndErrorStateView loadingAndErrorStateViewAttachmentsGallery,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal, FrameLayout mainLayout,
      TabLayout tabs, Toolbar toolbar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.coordinatorLayoutMain = coordinatorLayoutMain;
    this.frameLayoutMain = frameLayoutMain;
    this.layoutAuthContainer = layoutAuthContainer;
    this.layoutContentContainer = layoutContentContainer;
    this.loadingAndErrorStateViewAttachmentsGallery = loadingAndErrorStateViewAttachmentsGallery;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.mainLayout = mainLayout;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Setting a value schedules a rebind instead of updating views at once. Null is accepted: the
   * subclass then passes null to the state view and computes showData as false.
   */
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

  public abstract void setGalleryStateData(@Nullable DataStateViewData galleryStateData);

  @Nullable
  public DataStateViewData getGalleryStateData() {
    return mGalleryStateData;
  }

  public abstract void setGalleryRetryCallback(@Nullable RetryCallback galleryRetryCallback);

  @Nullable
  public RetryCallback getGalleryRetryCallback() {
    return mGalleryRetryCallback;
  }

  /**
   * Uses the default binding component. As with LayoutInflater, when attachToRoot is false the
   * root only supplies layout parameters and does not receive the new view.
   */
  @NonNull
  public static ActivityAttachmentsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component. It inflates the
   * activity_attachments_gallery resource.
   */
  @NonNull
  @Deprecated
  public static ActivityAttachmentsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAttachmentsGalleryBinding>inflateInternal(inflater, R.layout.activity_attachments_gallery, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new root has no container layout parameters until someone adds
   * it to a parent.
   */
  @NonNull
  public static ActivityAttachmentsGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAttachmentsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAttachmentsGalleryBinding>inflateInternal(inflater, R.layout.activity_attachments_gallery, null, false, component);
  }

  /**
   * Attaches a binding to a view of this layout that is already inflated, instead of inflating a
   * new one.
   */
  public static ActivityAttachmentsGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for the activity_attachments_gallery layout.
   */
  @Deprecated
  public static ActivityAttachmentsGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAttachmentsGalleryBinding)bind(component, view, R.layout.activity_attachments_gallery);
  }
}
