/*
 * Keeps the message editor's attachment row in step with a MessageEditorFileItemObservable by
 * marking changed properties as bits in mDirtyFlags and applying only those in executeBindings.
 * The setter and onFieldChange set bits under the lock and request a rebind. executeBindings then
 * swaps the mask for zero, calls the needed getters and writes the preview drawable, the filename
 * text, the size text and the visibility of both labels. Bit 0x1 marks the whole observable and
 * 0x20 a full invalidation; every check mask holds both plus one property bit.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.databinding.BindingAdapters;
import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter;
import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings;
import com.calvelio.oneclick.conversation.presentation.components.MessageEditorFileItemObservable;

public class ItemMessageEditorBindingImpl extends ItemMessageEditorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the three views that have ids but no bound values to slots 4 to 6, so mapBindings can
   * place them in the array by id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_attachment_preview, 4);
    sViewsWithIds.put(R.id.button_attachment_imageDelete, 5);
    sViewsWithIds.put(R.id.layout_attachment_info, 6);
  }

  /**
   * The root container is kept here because the base class exposes no field for it; only its tag
   * is cleared.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * All bits set at first, so hasPendingBindings reports true until the constructor's
   * invalidateAll sets 0x20.
   */
  private long mDirtyFlags = -1L;

  public ItemMessageEditorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 slots: 0 root, 1 preview image, 2 filename, 3 size label, 4 preview layout, 5 delete
    // button, 6 info layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemMessageEditorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the array order from mapBindings, not the order of the base constructor's
    // parameters, so indices 5, 1, 6, 4, 2 and 3 must stay matched to their types.
    super(bindingComponent, root, 1, (TextView) bindings[5], (ImageView) bindings[1], (LinearLayout) bindings[6], (ConstraintLayout) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
    // Tags are cleared only on the bound views at 0 to 3; the id-only views at 4 to 6 are left
    // untouched.
    this.imageViewAttachmentPreview.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textViewAttachmentFilename.setTag(null);
    this.textViewAttachmentImageSize.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
          // 0x20 belongs to no property but is in every mask below, so a full invalidation
          // rewrites all bound values.
          mDirtyFlags = 0x20L;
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
    // 55 is the only variable id this layout takes; other ids return false.
    if (55 == variableId) {
      setFileItemMessageObservable((MessageEditorFileItemObservable) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFileItemMessageObservable(
      @Nullable MessageEditorFileItemObservable FileItemMessageObservable) {
    // Slot 0 now listens to the new observable instead of the old one; null just drops the old
    // registration.
    updateRegistration(0, FileItemMessageObservable);

    this.mFileItemMessageObservable = FileItemMessageObservable;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Reports variable 55 as changed to observers of the binding; the rebind request that follows
    // is separate.
    notifyPropertyChanged(55);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeFileItemMessageObservable((MessageEditorFileItemObservable) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFileItemMessageObservable(
      MessageEditorFileItemObservable FileItemMessageObservable, int fieldId) {
    // Id 0 means every property changed and reuses 0x1. Then 5 sets 0x2 (drawable, mask 0x23), 56
    // sets 0x4 (filename, 0x25), 74 sets 0x8 (isImage, 0x29) and 122 sets 0x10 (size, 0x31). Any
    // other id returns false, so no pass is requested.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    else if (fieldId == 5) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
        return true;
      }
    }
    else if (fieldId == 56) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
        return true;
      }
    }
    else if (fieldId == 74) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
        return true;
      }
    }
    else if (fieldId == 122) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
          // The copy and reset happen together under the lock, so bits set by a change that
          // arrives mid-pass survive for the next pass.
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0L;
    }
    TextSetter sizeTextSetter = null;
    boolean isImage = false;
    String fileName = null;
    MessageEditorFileItemObservable FileItemMessageObservable = mFileItemMessageObservable;
    ImageDrawableSetter attachmentDrawableSetter = null;
    boolean notImage = false;

    // 0x3f covers all six bits, so this skips every getter call when nothing is dirty.
    if ((dirtyFlags & 0x3fL) != 0) {

      if ((dirtyFlags & 0x31L) != 0) {

          if (FileItemMessageObservable != null) {
            // read FileItemMessageObservable.sizeTextSetter
            sizeTextSetter = FileItemMessageObservable.getSizeTextSetter();
          }
      }

      if ((dirtyFlags & 0x23L) != 0) {

          if (FileItemMessageObservable != null) {
            // read FileItemMessageObservable.attachmentDrawableSetter
            attachmentDrawableSetter = FileItemMessageObservable.getAttachmentDrawableSetter();
          }
      }

      if ((dirtyFlags & 0x29L) != 0) {

          if (FileItemMessageObservable != null) {
            // read FileItemMessageObservable.isImage
            isImage = FileItemMessageObservable.isImage();
          }


          // read !FileItemMessageObservable.isImage
          notImage = !isImage;
      }

      if ((dirtyFlags & 0x25L) != 0) {

          if (FileItemMessageObservable != null) {
            // read FileItemMessageObservable.fileName
            fileName = FileItemMessageObservable.getFileName();
          }
      }
    }
    if ((dirtyFlags & 0x23L) != 0) {

          ImageViewBindings.setDrawableSetter(this.imageViewAttachmentPreview, attachmentDrawableSetter);
    }
    if ((dirtyFlags & 0x25L) != 0) {

          // fileName is null when the observable is null, so the label's text is set to null.
          this.textViewAttachmentFilename.setText(fileName);
    }
    if ((dirtyFlags & 0x29L) != 0) {

          // Both labels share one flag, so the filename and size labels always get the same
          // showGone value: an image item passes false to both.
          BindingAdapters.showGone(this.textViewAttachmentFilename, notImage);
          BindingAdapters.showGone(this.textViewAttachmentImageSize, notImage);
    }
    if ((dirtyFlags & 0x31L) != 0) {

          // Worked example: field 122 leaves only 0x10 set; 0x10 & 0x31 is non-zero while 0x10 &
          // 0x23, 0x25 and 0x29 are zero, so only the size label is rewritten.
          TextViewBindings.setTextSetter(this.textViewAttachmentImageSize, sizeTextSetter);
    }
  }
}
