/*
 * Holds typed references to the fourteen views of the item_document row layout and the
 * DocumentItemObservable they display. Every static inflate and bind factory passes
 * R.layout.item_document to ViewDataBinding, which builds the concrete subclass; the factories
 * without a component argument use DataBindingUtil's default component. The subclass implements
 * setDocumentItemObservable, and getDocumentItemObservable returns the stored field.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.components.FileTypeImageView;
import com.calvelio.oneclick.document.presentation.DocumentItemObservable;

/**
 * The fields are final and filled once by the constructor, so each one keeps pointing at the same
 * view for the whole life of the binding.
 */
public abstract class ItemDocumentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonDocumentRowMore;

  @NonNull
  public final FrameLayout frameLayoutDocumentRow;

  @NonNull
  public final FileTypeImageView imageViewDocumentRowFileType;

  @NonNull
  public final ImageView imageViewDocumentRowSwipeLeft;

  @NonNull
  public final ImageView imageViewDocumentRowSwipeRight;

  @NonNull
  public final ImageView imageViewDocumentRowTitle2Right;

  @NonNull
  public final ConstraintLayout layoutDocumentRowFacade;

  @NonNull
  public final ConstraintLayout layoutDocumentRowFacadeChild;

  @NonNull
  public final ConstraintLayout layoutDocumentRowSwipeLeft;

  @NonNull
  public final ConstraintLayout layoutDocumentRowSwipeRight;

  @NonNull
  public final TextView textViewDocumentRowCategory;

  @NonNull
  public final TextView textViewDocumentRowCreatedBy;

  @NonNull
  public final TextView textViewDocumentRowTitle1;

  @NonNull
  public final TextView textViewDocumentRowTitle1Right;

  /**
   * The subclass assigns this field when setDocumentItemObservable is called, and
   * getDocumentItemObservable returns it; it stays null until then.
   */
  @Bindable
  protected DocumentItemObservable mDocumentItemObservable;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register,
   * and the view arguments must match the field order below.
   */
  protected ItemDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton buttonDocumentRowMore, FrameLayout frameLayoutDocumentRow,
      FileTypeImageView imageViewDocumentRowFileType,
      ImageView imageViewDocumentRowSwipeLeft,
      ImageView imageViewDocumentRowSwipeRight,
      ImageView imageViewDocumentRowTitle2Right, ConstraintLayout layoutDocumentRowFacade,
      ConstraintLayout layoutDocumentRowFacadeChild, ConstraintLayout layoutDocumentRowSwipeLeft,
      ConstraintLayout layoutDocumentRowSwipeRight, TextView textViewDocumentRowCategory,
      TextView textViewDocumentRowCreatedBy, TextView textViewDocumentRowTitle1,
      TextView textViewDocumentRowTitle1Right) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDocumentRowMore = buttonDocumentRowMore;
    this.frameLayoutDocumentRow = frameLayoutDocumentRow;
    this.imageViewDocumentRowFileType = imageViewDocumentRowFileType;
    this.imageViewDocumentRowSwipeLeft = imageViewDocumentRowSwipeLeft;
    this.imageViewDocumentRowSwipeRight = imageViewDocumentRowSwipeRight;
    this.imageViewDocumentRowTitle2Right = imageViewDocumentRowTitle2Right;
    this.layoutDocumentRowFacade = layoutDocumentRowFacade;
    this.layoutDocumentRowFacadeChild = layoutDocumentRowFacadeChild;
    this.layoutDocumentRowSwipeLeft = layoutDocumentRowSwipeLeft;
    this.layoutDocumentRowSwipeRight = layoutDocumentRowSwipeRight;
    this.textViewDocumentRowCategory = textViewDocumentRowCategory;
    this.textViewDocumentRowCreatedBy = textViewDocumentRowCreatedBy;
    this.textViewDocumentRowTitle1 = textViewDocumentRowTitle1;
    this.textViewDocumentRowTitle1Right = textViewDocumentRowTitle1Right;
  }

  /**
   * Implementations are expected to store the value in mDocumentItemObservable and schedule a
   * rebind.
   */
  public abstract void setDocumentItemObservable(@Nullable DocumentItemObservable documentItemObservable);

  @Nullable
  public DocumentItemObservable getDocumentItemObservable() {
    return mDocumentItemObservable;
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemDocumentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_document, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemDocumentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_document, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, using the default component.
   */
  public static ItemDocumentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDocumentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDocumentBinding)bind(component, view, R.layout.item_document);
  }
}
