/*
 * Holds typed references to the fourteen views of the item_sick_note row and the bound
 * SickNoteItemObservable. Storing the item is left to the abstract setter. Every static inflate
 * and bind method resolves to R.layout.item_sick_note, either inflating it through
 * ViewDataBinding.inflateInternal or wrapping an already inflated view. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemObservable;

public abstract class ItemSickNoteBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonSickNoteRowMore;

  @NonNull
  public final CardView cardViewSickNoteRowFacade;

  @NonNull
  public final CardView cardViewSickNoteRowSwipeLeft;

  @NonNull
  public final CardView cardViewSickNoteRowSwipeRight;

  @NonNull
  public final FrameLayout frameLayoutSickNoteRow;

  @NonNull
  public final ImageView imageViewSickNoteRowSwipeLeft;

  @NonNull
  public final ImageView imageViewSickNoteRowSwipeRight;

  @NonNull
  public final FrameLayout layoutSickNoteRowFacade;

  @NonNull
  public final ConstraintLayout layoutSickNoteRowFacadeChild;

  @NonNull
  public final FrameLayout layoutSickNoteRowSwipeLeft;

  @NonNull
  public final FrameLayout layoutSickNoteRowSwipeRight;

  @NonNull
  public final TextView textViewSickNoteRowInfo;

  @NonNull
  public final TextView textViewSickNoteRowTitle1;

  @NonNull
  public final TextView textViewSickNoteRowWithAu;

  @Bindable
  protected SickNoteItemObservable mSickNoteItemObservable;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding to size its observed-field slots; the
   * view arguments arrive already cast to their widget types and are stored as the public final
   * fields.
   */
  protected ItemSickNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton buttonSickNoteRowMore, CardView cardViewSickNoteRowFacade,
      CardView cardViewSickNoteRowSwipeLeft, CardView cardViewSickNoteRowSwipeRight,
      FrameLayout frameLayoutSickNoteRow, ImageView imageViewSickNoteRowSwipeLeft,
      ImageView imageViewSickNoteRowSwipeRight, FrameLayout layoutSickNoteRowFacade,
      ConstraintLayout layoutSickNoteRowFacadeChild, FrameLayout layoutSickNoteRowSwipeLeft,
      FrameLayout layoutSickNoteRowSwipeRight, TextView textViewSickNoteRowInfo,
      TextView textViewSickNoteRowTitle1, TextView textViewSickNoteRowWithAu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSickNoteRowMore = buttonSickNoteRowMore;
    this.cardViewSickNoteRowFacade = cardViewSickNoteRowFacade;
    this.cardViewSickNoteRowSwipeLeft = cardViewSickNoteRowSwipeLeft;
    this.cardViewSickNoteRowSwipeRight = cardViewSickNoteRowSwipeRight;
    this.frameLayoutSickNoteRow = frameLayoutSickNoteRow;
    this.imageViewSickNoteRowSwipeLeft = imageViewSickNoteRowSwipeLeft;
    this.imageViewSickNoteRowSwipeRight = imageViewSickNoteRowSwipeRight;
    this.layoutSickNoteRowFacade = layoutSickNoteRowFacade;
    this.layoutSickNoteRowFacadeChild = layoutSickNoteRowFacadeChild;
    this.layoutSickNoteRowSwipeLeft = layoutSickNoteRowSwipeLeft;
    this.layoutSickNoteRowSwipeRight = layoutSickNoteRowSwipeRight;
    this.textViewSickNoteRowInfo = textViewSickNoteRowInfo;
    this.textViewSickNoteRowTitle1 = textViewSickNoteRowTitle1;
    this.textViewSickNoteRowWithAu = textViewSickNoteRowWithAu;
  }

  /**
   * Abstract, so each concrete binding decides how the item is stored and rebound;
   * getSickNoteItemObservable only returns what that implementation put in
   * mSickNoteItemObservable.
   */
  public abstract void setSickNoteItemObservable(@Nullable SickNoteItemObservable sickNoteItemObservable);

  @Nullable
  public SickNoteItemObservable getSickNoteItemObservable() {
    return mSickNoteItemObservable;
  }

  @NonNull
  public static ItemSickNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSickNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Both non-deprecated parent-aware overloads end here, passing the fixed layout id and the
    // caller's root and attachToRoot unchanged.
    return ViewDataBinding.<ItemSickNoteBinding>inflateInternal(inflater, R.layout.item_sick_note, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSickNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSickNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<ItemSickNoteBinding>inflateInternal(inflater, R.layout.item_sick_note, null, false, component);
  }

  @NonNull
  public static ItemSickNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSickNoteBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated instead of inflating one; the cast relies on the
    // layout id passed here, so the view must come from item_sick_note.
    return (ItemSickNoteBinding)bind(component, view, R.layout.item_sick_note);
  }
}
