/*
 * Keeps the gallery item views in step with an AttachmentGalleryItemContentObservable by using a
 * bitmask of pending work in mDirtyFlags. setAttachmentObservable and change callbacks from the
 * observable only set bits and request a rebind. executeBindings later takes a snapshot of the
 * bits, clears them, reads just the properties whose bits are set, and pushes them to the toggle,
 * the avatar views, the loading image view and the two text views. Bit 0 stands for the whole
 * observable and bit 8 for invalidate-all, so every view update tests its own property bit
 * together with both of those. After construction, mDirtyFlags is read and written only inside
 * synchronized(this) blocks.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItemContentObservable;

public class ItemAttachmentsGalleryBindingImpl extends ItemAttachmentsGalleryBinding {

    /**
     * Null here means the layout includes no sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression are given fixed slots in the bindings array:
        // the frame goes to slot 7 and the card to slot 8. Slots 0 to 6 hold the views that carry
        // expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_galleryAttachment, 7);
        sViewsWithIds.put(R.id.cardView_galleryAttachment, 8);
    }

    public ItemAttachmentsGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a nine-slot array. The private
        // constructor then casts each slot into its typed field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemAttachmentsGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, and it matches the single local field id 0 used
        // by updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.ToggleButton) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.calvelio.oneclick.common.presentation.components.LoadingImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The marker tags used to find the bound views are cleared once the views are in the
        // array. The frame and card were found by id and are not touched.
        this.checkBoxGalleryAttachment.setTag(null);
        this.frameGalleryAttachmentAvatar.setTag(null);
        this.imageViewGalleryAttachmentAvatar.setTag(null);
        this.layoutGalleryAttachment.setTag(null);
        this.loadingImageViewGalleryAttachment.setTag(null);
        this.textViewGalleryAttachmentName.setTag(null);
        this.textViewGalleryAttachmentSize.setTag(null);
        // Stores this binding on the root view so that a later bind call on the same view can find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x100 by itself makes every mask in executeBindings
                // match, because each of those masks includes 0x100.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports work as pending while any bit still waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only one variable id is recognised. Any other id returns false, so the caller can tell
        // that this layout has no such variable.
        if (6 == variableId) {
            setAttachmentObservable((com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItemContentObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttachmentObservable(@Nullable AttachmentGalleryItemContentObservable AttachmentObservable) {
        // Moves local slot 0 from the previous observable to the new one, so change events from an
        // item no longer shown stop dirtying this row.
        updateRegistration(0, AttachmentObservable);
        this.mAttachmentObservable = AttachmentObservable;
        synchronized(this) {
            // Bit 0 means the whole observable was replaced. Every property mask contains 0x1, so
            // all the views refresh on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the variable changed; requestRebind then schedules
        // executeBindings instead of running it at once.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is ever registered, so any other slot falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeAttachmentObservable((com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItemContentObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAttachmentObservable(AttachmentGalleryItemContentObservable AttachmentObservable, int fieldId) {
        // Field id 0 is the all-properties change and sets bit 0. Each other accepted id sets the
        // one bit that the flag mapping below gives to a property. Returning true asks for a
        // rebind, and unknown ids return false and leave the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 84) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 114) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 92) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 122) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and zeroed under the lock. A change that arrives while binding is
        // under way sets fresh bits for a later pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what reach the views when the observable is null. For example,
        // authorMe stays false, so avatarGone becomes true.
        boolean authorMe = false;
        java.lang.String name = null;
        boolean avatarGone = false;
        com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter avatarDrawableSetter = null;
        com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter sizeTextSetter = null;
        boolean selected = false;
        com.calvelio.oneclick.common.presentation.components.LoadingImageCallback loadingImageCallback = null;
        com.calvelio.oneclick.common.presentation.components.LoadingImageData loadingImageData = null;
        // The field is read once, so a concurrent setter cannot swap the object partway through
        // this pass.
        com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItemContentObservable AttachmentObservable = mAttachmentObservable;

        // 0x1ff is the union of bits 0 to 8, so when nothing is dirty every read below is skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x105 is bit 2 (loadingImageData) together with bit 0 and bit 8; each mask below
            // follows the same pattern for its own property.
            if (((dirtyFlags & 0x105L) != 0)) {
                    if (AttachmentObservable != null) {
                        // read AttachmentObservable.loadingImageData
                        loadingImageData = AttachmentObservable.getLoadingImageData();
                    }
            }
            // 0x111 covers authorMe. For example, an authorMe change sets 0x10: 0x10 & 0x111 is
            // non-zero, so authorMe is read and both avatar views are updated, while 0x10 & 0x109
            // is zero, so the toggle is left untouched.
            if (((dirtyFlags & 0x111L) != 0)) {
                    if (AttachmentObservable != null) {
                        // read AttachmentObservable.authorMe
                        authorMe = AttachmentObservable.isAuthorMe();
                    }
                    // read !AttachmentObservable.authorMe
                    avatarGone = !authorMe;
            }
            if (((dirtyFlags & 0x103L) != 0)) {
                    if (AttachmentObservable != null) {
                        // read AttachmentObservable.loadingImageCallback
                        loadingImageCallback = AttachmentObservable.getLoadingImageCallback();
                    }
            }
            if (((dirtyFlags & 0x181L) != 0)) {
                    if (AttachmentObservable != null) {
                        // read AttachmentObservable.sizeTextSetter
                        sizeTextSetter = AttachmentObservable.getSizeTextSetter();
                    }
            }
            if (((dirtyFlags & 0x121L) != 0)) {
                    if (AttachmentObservable != null) {
                        // read AttachmentObservable.avatarDrawableSetter
                        avatarDrawableSetter = AttachmentObservable.getAvatarDrawableSetter();
                    }
            }
            if (((dirtyFlags & 0x141L) != 0)) {
                    if (AttachmentObservable != null) {
                        // read AttachmentObservable.name
                        name = AttachmentObservable.getName();
                    }
            }
            if (((dirtyFlags & 0x109L) != 0)) {
                    if (AttachmentObservable != null) {
                        // read AttachmentObservable.selected
                        selected = AttachmentObservable.isSelected();
                    }
            }
        }
        // The write phase repeats the masks of the read phase, so each view receives only the
        // value freshly read for it in this pass.
        if ((dirtyFlags & 0x109L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxGalleryAttachment, selected);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            // The same avatarGone value goes to both the avatar frame and the avatar image, so the
            // two always receive the same flag.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.frameGalleryAttachmentAvatar, avatarGone);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.imageViewGalleryAttachmentAvatar, avatarGone);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setDrawableSetter(this.imageViewGalleryAttachmentAvatar, avatarDrawableSetter);
        }
        // When both image bits are dirty, the callback is set on the loading view before the image
        // data in the same pass.
        if ((dirtyFlags & 0x103L) != 0) {
            this.loadingImageViewGalleryAttachment.setLoadingImageCallback(loadingImageCallback);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            this.loadingImageViewGalleryAttachment.setLoadingImageData(loadingImageData);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewGalleryAttachmentName, name);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextSetter(this.textViewGalleryAttachmentSize, sizeTextSetter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): AttachmentObservable._all
        flag 1 (0x2L): AttachmentObservable.loadingImageCallback
        flag 2 (0x4L): AttachmentObservable.loadingImageData
        flag 3 (0x8L): AttachmentObservable.selected
        flag 4 (0x10L): AttachmentObservable.authorMe
        flag 5 (0x20L): AttachmentObservable.avatarDrawableSetter
        flag 6 (0x40L): AttachmentObservable.name
        flag 7 (0x80L): AttachmentObservable.sizeTextSetter
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
