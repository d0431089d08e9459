/*
 * Exposes the seventeen id'd views of activity_version_error_v2 as typed fields on a data binding
 * object, with static factories to inflate the layout or attach to a view already inflated from
 * it. Unlike ActivityVersionErrorBinding, the toolbar is a plain Toolbar view rather than an
 * included binding, and the root view has no field. Overloads without a component argument fetch
 * DataBindingUtil's default component and forward to deprecated variants that pass the fixed
 * layout resource to ViewDataBinding. ActivityVersionErrorV2BindingImpl fills the fields through
 * the protected constructor.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public abstract class ActivityVersionErrorV2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buttonVersionErrorAppGoto;

  @NonNull
  public final ConstraintLayout constraintLayoutVersionHeader;

  @NonNull
  public final ConstraintLayout constraintLayoutVersionOther;

  /**
   * The two guidelines are ConstraintLayout positioning helpers, exposed like any other view at
   * slots 11 and 4.
   */
  @NonNull
  public final Guideline guidelineVersionGoto;

  @NonNull
  public final Guideline guidelineVersionHeader;

  @NonNull
  public final ImageView imageViewVersionApp;

  /**
   * Same field name as in ActivityVersionErrorBinding, but here it is slot 2 of a different layout
   * with a LinearLayout root.
   */
  @NonNull
  public final ConstraintLayout layoutVersionError;

  @NonNull
  public final TextView textViewVersionAppDetail;

  @NonNull
  public final TextView textViewVersionAppError;

  @NonNull
  public final TextView textViewVersionAppGoto;

  @NonNull
  public final TextView textViewVersionAppGotoDetail;

  @NonNull
  public final TextView textViewVersionAppGotoHeader;

  @NonNull
  public final TextView textViewVersionAppHeader;

  @NonNull
  public final TextView textViewVersionErrorLogin;

  /**
   * A plain Toolbar view at slot 1. Unlike the older screen, there is no nested binding to
   * invalidate or hand a lifecycle owner.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The two View fields are typed only as View and sit at slots 9 and 16.
   */
  @NonNull
  public final View viewVersionApp;

  @NonNull
  public final View viewVersionOther;

  /**
   * Parameters run in field-name order, not layout order, and the subclass casts each slot into
   * the matching position. Adding or renaming a view means keeping both sides aligned. The
   * subclass passes 0 local fields.
   */
  protected ActivityVersionErrorV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton buttonVersionErrorAppGoto,
      ConstraintLayout constraintLayoutVersionHeader, ConstraintLayout constraintLayoutVersionOther,
      Guideline guidelineVersionGoto, Guideline guidelineVersionHeader, ImageView imageViewVersionApp,
      ConstraintLayout layoutVersionError, TextView textViewVersionAppDetail,
      TextView textViewVersionAppError, TextView textViewVersionAppGoto,
      TextView textViewVersionAppGotoDetail, TextView textViewVersionAppGotoHeader,
      TextView textViewVersionAppHeader, TextView textViewVersionErrorLogin, Toolbar toolbar,
      View viewVersionApp, View viewVersionOther) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonVersionErrorAppGoto = buttonVersionErrorAppGoto;
    this.constraintLayoutVersionHeader = constraintLayoutVersionHeader;
    this.constraintLayoutVersionOther = constraintLayoutVersionOther;
    this.guidelineVersionGoto = guidelineVersionGoto;
    this.guidelineVersionHeader = guidelineVersionHeader;
    this.imageViewVersionApp = imageViewVersionApp;
    this.layoutVersionError = layoutVersionError;
    this.textViewVersionAppDetail = textViewVersionAppDetail;
    this.textViewVersionAppError = textViewVersionAppError;
    this.textViewVersionAppGoto = textViewVersionAppGoto;
    this.textViewVersionAppGotoDetail = textViewVersionAppGotoDetail;
    this.textViewVersionAppGotoHeader = textViewVersionAppGotoHeader;
    this.textViewVersionAppHeader = textViewVersionAppHeader;
    this.textViewVersionErrorLogin = textViewVersionErrorLogin;
    this.toolbar = toolbar;
    this.viewVersionApp = viewVersionApp;
    this.viewVersionOther = viewVersionOther;
  }

  @NonNull
  public static ActivityVersionErrorV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default component, which is null if none was set, and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVersionErrorV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here; inflateInternal returns the binding typed by the explicit
    // type argument.
    return ViewDataBinding.<ActivityVersionErrorV2Binding>inflateInternal(inflater, R.layout.activity_version_error_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVersionErrorV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVersionErrorV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent and no attachment, so no container layout parameters are
    // applied.
    return ViewDataBinding.<ActivityVersionErrorV2Binding>inflateInternal(inflater, R.layout.activity_version_error_v2, null, false, component);
  }

  public static ActivityVersionErrorV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVersionErrorV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general result to this type. The view should be the layout's root.
    return (ActivityVersionErrorV2Binding)bind(component, view, R.layout.activity_version_error_v2);
  }
}
