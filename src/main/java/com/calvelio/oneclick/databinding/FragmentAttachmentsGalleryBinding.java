/*
 * Declares the typed view fields and the four bindable variables of the attachments gallery
 * layout, leaving the work of applying those variables to the subclass that implements the
 * abstract setters. Callers create an instance through inflate or bind and then push state and
 * retry callbacks through the setters. The views then update on the next rebind. The getters only
 * return the last value stored in the protected fields.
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
 * The subclass supplies the constructor's view arguments and the setter bodies. This class exposes
 * only the view references and the stored variable values.
 */
public abstract class FragmentAttachmentsGalleryBinding extends ViewDataBinding {
  @NonNull
  public final EmptyStateView emptyStateViewAttachmentsGallery;

  @NonNull
  public final FrameLayout frameLayoutAttachmentsGalleryContent;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewAttachmentsGallery;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final ProgressBar progressBarAttachmentsGalleryCopy;

  @NonNull
  public final ProgressBar progressBarAttachmentsGalleryDelete;

  @NonNull
  public final FrameLayout progressFrameAttachmentsGalleryCopy;

  @NonNull
  public final FrameLayout progressFrameAttachmentsGalleryDelete;

  @NonNull
  public final RecyclerView recyclerViewAttachmentsGallery;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutAttachmentsGalleryList;

  /**
   * Principal state and its retry callback belong to the outer loading and error view. The pair
   * declared after them serves the gallery list's own state views.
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
   * The views arrive already found and cast by the subclass. _localFieldCount is passed straight
   * through to ViewDataBinding.
   */
  protected FragmentAttachmentsGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmptyStateView emptyStateViewAttachmentsGallery,
      FrameLayout frameLayoutAttachmentsGalleryContent,
      LoadingAndErrorStateView loadingAndErrorStateViewAttachmentsGallery,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      ProgressBar progressBarAttachmentsGalleryCopy,
      ProgressBar progressBarAttachmentsGalleryDelete,
      FrameLayout progressFrameAttachmentsGalleryCopy,
      FrameLayout progressFrameAttachmentsGalleryDelete,
      RecyclerView recyclerViewAttachmentsGallery,
      SwipeRefreshLayout swipeRefreshLayoutAttachmentsGalleryList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyStateViewAttachmentsGallery = emptyStateViewAttachmentsGallery;
    this.frameLayoutAttachmentsGalleryContent = frameLayoutAttachmentsGalleryContent;
    this.loadingAndErrorStateViewAttachmentsGallery = loadingAndErrorStateViewAttachmentsGallery;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.progressBarAttachmentsGalleryCopy = progressBarAttachmentsGalleryCopy;
    this.progressBarAttachmentsGalleryDelete = progressBarAttachmentsGalleryDelete;
    this.progressFrameAttachmentsGalleryCopy = progressFrameAttachmentsGalleryCopy;
    this.progressFrameAttachmentsGalleryDelete = progressFrameAttachmentsGalleryDelete;
    this.recyclerViewAttachmentsGallery = recyclerViewAttachmentsGallery;
    this.swipeRefreshLayoutAttachmentsGalleryList = swipeRefreshLayoutAttachmentsGalleryList;
  }

  /**
   * An implementation is expected to store the value, mark it as changed and schedule a rebind, so
   * that the views catch up asynchronously rather than inside this call.
   */
  public abstract void setPrincipalState(@Nullable LoadingAndErrorStateViewData principalState);

  /**
   * Returns the stored field as it is. This can differ from what the views show while a rebind is
   * still pending.
   */
  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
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
    return mStateData;
  }

  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  /**
   * Uses the process-wide default binding component, so custom binding adapters set through
   * DataBindingUtil apply to this binding too.
   */
  @NonNull
  public static FragmentAttachmentsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is specific for the build of this binding class only.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentAttachmentsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and returns the binding registered for it. The generic
    // type only fixes the return type of this call.
    return ViewDataBinding.<FragmentAttachmentsGalleryBinding>inflateInternal(inflater, R.layout.fragment_attachments_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAttachmentsGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot to a view
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is specific for the build of this binding class only.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentAttachmentsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAttachmentsGalleryBinding>inflateInternal(inflater, R.layout.fragment_attachments_gallery, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated from this layout, again using the default binding
   * component.
   */
  @NonNull
  public static FragmentAttachmentsGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is specific for the build of this binding class only.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentAttachmentsGalleryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding that the base bind finds for this layout id being a subclass
    // of this type.
    return (FragmentAttachmentsGalleryBinding)bind(component, view, R.layout.fragment_attachments_gallery);
  }
}
