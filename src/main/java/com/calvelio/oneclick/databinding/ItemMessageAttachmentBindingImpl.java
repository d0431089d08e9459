/*
 * Keeps the attachment item's views in step with an AttachmentItemObservable by recording changed
 * properties as bits in mDirtyFlags and applying only those in the next pass.
 * setAttachmentObservable and onFieldChange set bits under the object's lock and request a rebind.
 * executeBindings then takes and clears the mask in one step, calls the getters it needs and
 * pushes the results into the image view, the two labels and the time label's visibility. Bit 0x1
 * marks the whole observable and bit 0x40 a full invalidation, so every check mask includes both
 * next to its own property bit.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.common.presentation.components.LoadingImageCallback;
import com.calvelio.oneclick.common.presentation.components.LoadingImageData;
import com.calvelio.oneclick.common.presentation.components.LoadingImageView;
import com.calvelio.oneclick.common.presentation.databinding.BindingAdapters;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings;
import com.calvelio.oneclick.conversation.presentation.AttachmentItemObservable;

public class ItemMessageAttachmentBindingImpl extends ItemMessageAttachmentBinding {

  /**
   * Both tables are null: there are no included layouts and no views reached only by id, so
   * mapBindings fills the four slots from the bound views alone.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with all bits set, so hasPendingBindings reports true before the constructor's
   * invalidateAll replaces the value with 0x40.
   */
  private long mDirtyFlags = -1L;

  public ItemMessageAttachmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings returns 4 views, indexed as the private constructor reads them: 0 container, 1
    // image, 2 size label, 3 time label.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemMessageAttachmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The count of 1 gives one observable slot, index 0, which updateRegistration and
    // onFieldChange both use.
    super(bindingComponent, root, 1, (ConstraintLayout) bindings[0], (LoadingImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    this.layoutMessageAttachment.setTag(null);
    this.loadingImageViewMessageAttachment.setTag(null);
    this.textViewMessageAttachmentSize.setTag(null);
    this.textViewMessageAttachmentTime.setTag(null);
    setRootTag(root);
    // Schedules the first pass; without it the views keep their layout defaults until a variable
    // is set.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
          // No property uses 0x40, but every mask tested in executeBindings contains it, so a full
          // invalidation refreshes all five bound values.
          mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 6 is accepted here; any other id returns false and leaves the binding
    // untouched.
    if (6 == variableId) {
      setAttachmentObservable((AttachmentItemObservable) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAttachmentObservable(@Nullable AttachmentItemObservable AttachmentObservable) {
    // Moves the change listener in slot 0 from the previous observable to the new one; with null,
    // only the old registration goes away.
    updateRegistration(0, AttachmentObservable);

    this.mAttachmentObservable = AttachmentObservable;
    synchronized(this) {
      // 0x1 appears in every check mask, so swapping the observable makes the next pass call all
      // five getters again.
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding itself that variable 6 changed, separately from the rebind
    // that follows.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 exists, so a change reported for any other slot is ignored and no rebind is
    // requested.
    switch (localFieldId) {
      case 0 :
        return onChangeAttachmentObservable((AttachmentItemObservable) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAttachmentObservable(AttachmentItemObservable AttachmentObservable,
      int fieldId) {
    // Field id 0 stands for all properties and reuses the 0x1 bit of a new observable. Each other
    // id sets one bit that exactly one mask below tests: for example, 122 sets 0x8, which only
    // 0x49 contains, so only the size label is rewritten. An unknown id returns false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    else if (fieldId == 84) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
        return true;
      }
    }
    else if (fieldId == 85) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
        return true;
      }
    }
    else if (fieldId == 122) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
        return true;
      }
    }
    else if (fieldId == 161) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
        return true;
      }
    }
    else if (fieldId == 70) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The mask is copied and cleared under the lock, so a change arriving during the pass sets
    // fresh bits and gets its own pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0L;
    }
    boolean hasTime = false;
    AttachmentItemObservable AttachmentObservable = mAttachmentObservable;
    TextSetter sizeTextSetter = null;
    LoadingImageData loadingImageData = null;
    TextSetter timeTextSetter = null;
    LoadingImageCallback loadingImageCallback = null;

    // 0x7f is the union of all six bits; with none set, nothing is read.
    if ((dirtyFlags & 0x7fL) != 0) {

      if ((dirtyFlags & 0x61L) != 0) {

          // With a null observable the locals keep their defaults of false and null, and those
          // defaults are still pushed into the views below.
          if (AttachmentObservable != null) {
            // read attachmentObservable.hasTime
            hasTime = AttachmentObservable.getHasTime();
          }
      }

      if ((dirtyFlags & 0x45L) != 0) {

          if (AttachmentObservable != null) {
            // read attachmentObservable.loadingImageData
            loadingImageData = AttachmentObservable.getLoadingImageData();
          }
      }

      if ((dirtyFlags & 0x49L) != 0) {

          if (AttachmentObservable != null) {
            // read attachmentObservable.sizeTextSetter
            sizeTextSetter = AttachmentObservable.getSizeTextSetter();
          }
      }

      if ((dirtyFlags & 0x43L) != 0) {

          if (AttachmentObservable != null) {
            // read attachmentObservable.loadingImageCallback
            loadingImageCallback = AttachmentObservable.getLoadingImageCallback();
          }
      }

      if ((dirtyFlags & 0x51L) != 0) {

          if (AttachmentObservable != null) {
            // read attachmentObservable.timeTextSetter
            timeTextSetter = AttachmentObservable.getTimeTextSetter();
          }
      }
    }
    // Field id 84 sets 0x2, which among the view blocks only this 0x43 mask contains, so a
    // callback change leaves the image data and the labels alone.
    if ((dirtyFlags & 0x43L) != 0) {

          this.loadingImageViewMessageAttachment.setLoadingImageCallback(loadingImageCallback);
    }
    if ((dirtyFlags & 0x45L) != 0) {

          this.loadingImageViewMessageAttachment.setLoadingImageData(loadingImageData);
    }
    if ((dirtyFlags & 0x49L) != 0) {

          TextViewBindings.setTextSetter(this.textViewMessageAttachmentSize, sizeTextSetter);
    }
    if ((dirtyFlags & 0x51L) != 0) {

          TextViewBindings.setTextSetter(this.textViewMessageAttachmentTime, timeTextSetter);
    }
    if ((dirtyFlags & 0x61L) != 0) {

          // Field id 70 sets 0x20; 0x20 & 0x61 is non-zero while 0x20 & 0x43, 0x45, 0x49 and 0x51
          // are all zero, so only this visibility update runs.
          BindingAdapters.showGone(this.textViewMessageAttachmentTime, hasTime);
    }
  }
}
