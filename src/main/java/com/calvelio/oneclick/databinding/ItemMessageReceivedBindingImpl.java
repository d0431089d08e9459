/*
 * Binds one received-message row to a MessageItemReceivedObservable. Setting the observable
 * registers this binding as its listener on local field 0. Each property change then lands in
 * onChangeMessageItemObservable, which sets that property's bit and asks for a rebind.
 * executeBindings takes a snapshot of the bits and clears them. It reads from the observable only
 * the properties whose own bit, bit 0 (new observable) or bit 8 (invalidate all) is set, then
 * updates only the views that depend on those properties. A null observable leaves every value it
 * would supply null or false.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

/**
 * Binds a MessageItemReceivedObservable to the received-message row. Each bound property owns one bit of
 * mDirtyFlags (see the flag mapping at the end), and executeBindings only touches views whose bits
 * are set.
 */
public class ItemMessageReceivedBindingImpl extends ItemMessageReceivedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only slots 9 and 10 are found by id. Slots 1 to 8 are the tagged views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_messageReceived_content, 9);
        sViewsWithIds.put(R.id.layout_messageReceived_attachments, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMessageReceivedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots: the root, eight bound views and the two containers found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemMessageReceivedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is the observable alone. The casts
        // follow the base constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.Space) bindings[5]
            , (android.widget.Space) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags on the bound views now that they are held in fields.
        this.imageViewMessageReceivedAvatar.setTag(null);
        this.layoutMessageReceivedMessageAttachment.setTag(null);
        this.layoutMessageReceivedMessageContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.spaceMessageReceivedContent.setTag(null);
        this.spaceMessageReceivedHeader.setTag(null);
        this.textViewMessageReceivedContent.setTag(null);
        this.textViewMessageReceivedName.setTag(null);
        this.textViewMessageReceivedTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x100 alone. Every mask in executeBindings contains 0x100, so all
                // properties are read and every view is set.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any bit still set means a pass is still owed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 90: messageItemObservable
        if (90 == variableId) {
            setMessageItemObservable((com.calvelio.oneclick.conversation.presentation.MessageItemReceivedObservable) variable);
        }
        else {
            // Any other id returns false, so the caller knows the variable does not belong to this
            // binding.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageItemObservable(@Nullable com.calvelio.oneclick.conversation.presentation.MessageItemReceivedObservable MessageItemObservable) {
        // Registers as the listener on local field 0 and replaces any earlier observable. Its
        // notifications then reach onFieldChange with local id 0.
        updateRegistration(0, MessageItemObservable);
        this.mMessageItemObservable = MessageItemObservable;
        synchronized(this) {
            // Bit 0 alone is enough: every mask includes 0x1, so a new observable rereads all
            // properties.
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's own observers that variable 90 changed.
        notifyPropertyChanged(90);
        // Schedules executeBindings rather than running it now.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the observable. Returning true asks for a rebind.
                return onChangeMessageItemObservable((com.calvelio.oneclick.conversation.presentation.MessageItemReceivedObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageItemObservable(com.calvelio.oneclick.conversation.presentation.MessageItemReceivedObservable MessageItemObservable, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the catch-all for "every property changed", so it is handled like a
            // new observable.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // avatarDrawableSetter
            case 12: {
                // Each property's bit matches the flag mapping at the end of the file. For
                // example, avatarDrawableSetter (id 12) sets 0x2.
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // isFirstInGroup
            case 62: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // name
            case 92: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // hasAttachments
            case 67: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // hasContent
            case 68: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // contentTextSetter
            case 31: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            // timeTextSetter
            case 161: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        // Unknown property ids leave the flags untouched and trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives mid-pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every property in this pass comes from the same observable.
        com.calvelio.oneclick.conversation.presentation.MessageItemReceivedObservable messageItemObservable = mMessageItemObservable;
        // These defaults remain when the observable is null or a property is not due: null setters
        // and false flags.
        java.lang.String messageItemObservableName = null;
        com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter messageItemObservableTimeTextSetter = null;
        com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter messageItemObservableContentTextSetter = null;
        boolean messageItemObservableFirstInGroup = false;
        com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter messageItemObservableAvatarDrawableSetter = null;
        boolean messageItemObservableHasContent = false;
        boolean messageItemObservableHasAttachments = false;

        // 0x1ff covers bits 0 to 8. When none of them is set, nothing is read and every view guard
        // below fails.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each mask combines bit 0, bit 8 and the property's own bit. For timeTextSetter,
            // 0x181 = 0x100 | 0x80 | 0x1.
            if (((dirtyFlags & 0x181L) != 0)) {
                    if (messageItemObservable != null) {
                        // read messageItemObservable.timeTextSetter
                        messageItemObservableTimeTextSetter = messageItemObservable.getTimeTextSetter();
                    }
            }

            // read messageItemObservable.hasContent
            if (((dirtyFlags & 0x121L) != 0)) {
                    if (messageItemObservable != null) {
                        // read messageItemObservable.hasContent
                        messageItemObservableHasContent = messageItemObservable.getHasContent();
                    }
            }

            // read messageItemObservable.isFirstInGroup
            if (((dirtyFlags & 0x105L) != 0)) {
                    if (messageItemObservable != null) {
                        // read messageItemObservable.isFirstInGroup
                        messageItemObservableFirstInGroup = messageItemObservable.isFirstInGroup();
                    }
            }
            if (((dirtyFlags & 0x141L) != 0)) {
                    if (messageItemObservable != null) {
                        // read messageItemObservable.contentTextSetter
                        messageItemObservableContentTextSetter = messageItemObservable.getContentTextSetter();
                    }
            }
            // read messageItemObservable.hasAttachments
            if (((dirtyFlags & 0x131L) != 0)) {
                    // 0x131 also includes the hasContent bit, because the content spacer needs
                    // both values.
                    if (messageItemObservable != null) {
                        // read messageItemObservable.hasAttachments
                        messageItemObservableHasAttachments = messageItemObservable.getHasAttachments();
                    }

                // Records the result as bit 10 when true or bit 9 when false, on the local copy
                // only. mDirtyFlags never holds these bits.
                if((dirtyFlags & 0x131L) != 0) {
                    if(messageItemObservableHasAttachments) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }

            // The name's mask is 0x109 = 0x100 | 0x8 | 0x1.
            if (((dirtyFlags & 0x109L) != 0)) {
                    if (messageItemObservable != null) {
                        // read messageItemObservable.name
                        messageItemObservableName = messageItemObservable.getName();
                    }
            }

            if (((dirtyFlags & 0x103L) != 0)) {
                    if (messageItemObservable != null) {
                        // read messageItemObservable.avatarDrawableSetter
                        messageItemObservableAvatarDrawableSetter = messageItemObservable.getAvatarDrawableSetter();
                    }
            }
        }
        // Holds the result for the spacer between attachments and content. It stays false unless
        // bits in 0x131 are due.
        boolean MessageItemObservableHasAttachmentsJavaLangBooleanFalseJavaLangObjectNullMessageItemObservableHasContent = false;

        // Rereads hasContent when attachments are present, because the spacer then depends on it.
        // For example, if only hasAttachments changed (0x10), then 0x10 & 0x121 is 0 and
        // hasContent was skipped above. Attachments read true sets 0x400, so hasContent is fetched
        // here.
        if ((dirtyFlags & 0x400L) != 0) {

                if (messageItemObservable != null) {
                    // read messageItemObservable.hasContent
                    messageItemObservableHasContent = messageItemObservable.getHasContent();
                }
        }
        // spaceMessageReceivedContent is shown only when the message has both attachments and content.
        if((dirtyFlags & 0x131L) != 0) {
            // read messageItemObservable.hasAttachments ? messageItemObservable.hasContent : false
            MessageItemObservableHasAttachmentsJavaLangBooleanFalseJavaLangObjectNullMessageItemObservableHasContent = ((messageItemObservableHasAttachments) ? messageItemObservableHasContent : false);
        }
        // From here on, each view is set only when its mask matches. For example, a name change
        // (0x8) touches only textViewMessageReceivedName.
        if ((dirtyFlags & 0x103L) != 0) {

            // The drawable setter comes from the observable, and a null setter is passed on
            // unchanged.
            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setDrawableSetter(this.imageViewMessageReceivedAvatar, messageItemObservableAvatarDrawableSetter);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // isFirstInGroup drives the avatar, the header spacer and the name together.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.imageViewMessageReceivedAvatar, messageItemObservableFirstInGroup);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.spaceMessageReceivedHeader, messageItemObservableFirstInGroup);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.textViewMessageReceivedName, messageItemObservableFirstInGroup);
        }
        // Uses 0x111, without the hasContent bit, because the attachment layout depends only on
        // hasAttachments.
        if ((dirtyFlags & 0x111L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.layoutMessageReceivedMessageAttachment, messageItemObservableHasAttachments);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            // The content layout and the time text share the hasContent value.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.layoutMessageReceivedMessageContent, messageItemObservableHasContent);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.textViewMessageReceivedTime, messageItemObservableHasContent);
        }
        if ((dirtyFlags & 0x131L) != 0) {

            // Attachments true with content false gives false. Attachments false gives false
            // whatever hasContent is.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.spaceMessageReceivedContent, MessageItemObservableHasAttachmentsJavaLangBooleanFalseJavaLangObjectNullMessageItemObservableHasContent);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // With mask 0x141, the content text is set on a new observable, on a full pass or when
            // contentTextSetter changes.
            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextSetter(this.textViewMessageReceivedContent, messageItemObservableContentTextSetter);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMessageReceivedName, messageItemObservableName);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // 0x181 matches the read at the top of the block, so the value set here is the one
            // just read.
            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextSetter(this.textViewMessageReceivedTime, messageItemObservableTimeTextSetter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageItemObservable
        flag 1 (0x2L): messageItemObservable.avatarDrawableSetter
        flag 2 (0x4L): messageItemObservable.isFirstInGroup
        flag 3 (0x8L): messageItemObservable.name
        flag 4 (0x10L): messageItemObservable.hasAttachments
        flag 5 (0x20L): messageItemObservable.hasContent
        flag 6 (0x40L): messageItemObservable.contentTextSetter
        flag 7 (0x80L): messageItemObservable.timeTextSetter
        flag 8 (0x100L): invalidate all
        flag 9 (0x200L): !messageItemObservable.hasAttachments
        flag 10 (0x400L): messageItemObservable.hasAttachments
    flag mapping end*/
}
