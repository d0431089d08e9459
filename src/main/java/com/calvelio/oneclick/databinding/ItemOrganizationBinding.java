/*
 * Declares the abstract data-binding type for the item_organization layout. It holds six view
 * references and the bindable mItemObservable, and setItemObservable is left to a concrete
 * subclass. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.item_organization. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The four-argument inflate, the two-argument inflate with
 * a component, and the two-argument bind are marked deprecated.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.components.AlertsBadgeImageView;
import com.calvelio.oneclick.organization.presentation.recyclerview.OrganizationItemObservable;

public abstract class ItemOrganizationBinding extends ViewDataBinding {
  @NonNull
  public final AlertsBadgeImageView alertsBadgeOrganizationRowDocumentInProgress;

  @NonNull
  public final AlertsBadgeImageView alertsBadgeOrganizationRowDocumentShared;

  @NonNull
  public final ImageView imageViewOrganizationRowAvatar;

  @NonNull
  public final ImageView imageViewOrganizationRowPersona;

  @NonNull
  public final TextView textViewOrganizationRowLastLogin;

  @NonNull
  public final TextView textViewOrganizationRowName;

  /**
   * Read by getItemObservable. Nothing in this class assigns it, so it stays null until a
   * subclass's setItemObservable stores a value.
   */
  @Bindable
  protected OrganizationItemObservable mItemObservable;

  /**
   * _localFieldCount is handed to the superclass as the number of observable listener slots a
   * subclass may register.
   */
  protected ItemOrganizationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AlertsBadgeImageView alertsBadgeOrganizationRowDocumentInProgress,
      AlertsBadgeImageView alertsBadgeOrganizationRowDocumentShared,
      ImageView imageViewOrganizationRowAvatar, ImageView imageViewOrganizationRowPersona,
      TextView textViewOrganizationRowLastLogin, TextView textViewOrganizationRowName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertsBadgeOrganizationRowDocumentInProgress = alertsBadgeOrganizationRowDocumentInProgress;
    this.alertsBadgeOrganizationRowDocumentShared = alertsBadgeOrganizationRowDocumentShared;
    this.imageViewOrganizationRowAvatar = imageViewOrganizationRowAvatar;
    this.imageViewOrganizationRowPersona = imageViewOrganizationRowPersona;
    this.textViewOrganizationRowLastLogin = textViewOrganizationRowLastLogin;
    this.textViewOrganizationRowName = textViewOrganizationRowName;
  }

  /**
   * Declared abstract; the concrete subclass decides how the new observable is stored and applied
   * to the views.
   */
  public abstract void setItemObservable(@Nullable OrganizationItemObservable itemObservable);

  @Nullable
  public OrganizationItemObservable getItemObservable() {
    return mItemObservable;
  }

  @NonNull
  public static ItemOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload, supplying the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_organization, attaches it to root when attachToRoot is true, and returns the
    // binding for its view tree.
    return ViewDataBinding.<ItemOrganizationBinding>inflateInternal(inflater, R.layout.item_organization, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, using the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is left detached.
    return ViewDataBinding.<ItemOrganizationBinding>inflateInternal(inflater, R.layout.item_organization, null, false, component);
  }

  @NonNull
  public static ItemOrganizationBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrganizationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which layout the view came from. The result is cast to this
    // abstract type, so a view from any other layout fails here.
    return (ItemOrganizationBinding)bind(component, view, R.layout.item_organization);
  }
}
