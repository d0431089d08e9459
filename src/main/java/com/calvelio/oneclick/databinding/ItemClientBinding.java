/*
 * Declares the typed view handles and the single bindable ClientItemObservable variable for the
 * item_client row layout, along with the static entry points that inflate or bind that layout.
 * Each inflate and bind overload reaches the data binding library with R.layout.item_client. The
 * library builds the concrete subclass, which passes the located views into the constructor here.
 * Callers then hand a ClientItemObservable to setClientItemObservable, which the subclass
 * implements, and the views are filled from it on the next binding pass.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.client.presentation.ClientItemObservable;
import com.calvelio.oneclick.common.presentation.components.AlertsBadgeFontAwesomeView;

public abstract class ItemClientBinding extends ViewDataBinding {
  /**
   * The view fields are final, assigned once in the constructor, and marked non-null, so code
   * holding the binding can reach these views without lookups or null checks.
   */
  @NonNull
  public final AlertsBadgeFontAwesomeView alertsBadgeClientRowDocumentInProgress;

  @NonNull
  public final AlertsBadgeFontAwesomeView alertsBadgeClientRowDocumentShared;

  @NonNull
  public final ConstraintLayout frameLayoutClientRowPersona;

  @NonNull
  public final ImageView imageViewClientRowAvatar;

  @NonNull
  public final TextView imageViewClientRowPersona;

  @NonNull
  public final TextView imageViewClientRowPersonaDetail;

  @NonNull
  public final ConstraintLayout layoutClientRowAvatar;

  @NonNull
  public final TextView textViewClientRowLastLogin;

  @NonNull
  public final TextView textViewClientRowName;

  @NonNull
  public final TextView textViewClientRowNumber;

  @NonNull
  public final TextView textViewFontAwesomeState;

  /**
   * Holds the row's current data object; it is null until setClientItemObservable is called, and
   * the getter below returns whatever was last set, including null.
   */
  @Bindable
  protected ClientItemObservable mClientItemObservable;

  /**
   * _localFieldCount tells the base class how many observable objects this binding tracks for
   * change callbacks; the subclass passes 1, for the client observable.
   */
  protected ItemClientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AlertsBadgeFontAwesomeView alertsBadgeClientRowDocumentInProgress,
      AlertsBadgeFontAwesomeView alertsBadgeClientRowDocumentShared,
      ConstraintLayout frameLayoutClientRowPersona, ImageView imageViewClientRowAvatar,
      TextView imageViewClientRowPersona, TextView imageViewClientRowPersonaDetail,
      ConstraintLayout layoutClientRowAvatar, TextView textViewClientRowLastLogin,
      TextView textViewClientRowName, TextView textViewClientRowNumber,
      TextView textViewFontAwesomeState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertsBadgeClientRowDocumentInProgress = alertsBadgeClientRowDocumentInProgress;
    this.alertsBadgeClientRowDocumentShared = alertsBadgeClientRowDocumentShared;
    this.frameLayoutClientRowPersona = frameLayoutClientRowPersona;
    this.imageViewClientRowAvatar = imageViewClientRowAvatar;
    this.imageViewClientRowPersona = imageViewClientRowPersona;
    this.imageViewClientRowPersonaDetail = imageViewClientRowPersonaDetail;
    this.layoutClientRowAvatar = layoutClientRowAvatar;
    this.textViewClientRowLastLogin = textViewClientRowLastLogin;
    this.textViewClientRowName = textViewClientRowName;
    this.textViewClientRowNumber = textViewClientRowNumber;
    this.textViewFontAwesomeState = textViewFontAwesomeState;
  }

  /**
   * Implemented by the subclass, which also subscribes to the observable's property changes and
   * schedules a rebind; null clears the row's data.
   */
  public abstract void setClientItemObservable(@Nullable ClientItemObservable clientItemObservable);

  @Nullable
  public ClientItemObservable getClientItemObservable() {
    return mClientItemObservable;
  }

  /**
   * Inflates item_client with the default binding component; root supplies layout params, and the
   * row is added to root only when attachToRoot is true.
   */
  @NonNull
  public static ItemClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemClientBinding>inflateInternal(inflater, R.layout.item_client, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the row's root view gets no layout params
   * from a container here.
   */
  @NonNull
  public static ItemClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemClientBinding>inflateInternal(inflater, R.layout.item_client, null, false, component);
  }

  /**
   * view must be the root of an inflated item_client layout; the cast relies on the library
   * returning a binding of this type for that layout id.
   */
  public static ItemClientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClientBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemClientBinding)bind(component, view, R.layout.item_client);
  }
}
