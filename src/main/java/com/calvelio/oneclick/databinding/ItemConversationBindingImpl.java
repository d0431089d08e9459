/*
 * Binds one conversation row's views to a ConversationItemObservable, recomputing only the views
 * whose source properties changed. setConversationItemObservable registers the observable as local
 * field 0, and its property callbacks reach onFieldChange, which turns each field id into one bit
 * of mDirtyFlags. executeBindings takes and clears those bits under the lock, reads just the
 * getters whose mask matches, then pushes the values to the views through the shared binding
 * helpers. Setting a new observable or calling invalidateAll sets a bit that every mask includes,
 * so every view is refreshed.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.databinding.BindingAdapters;
import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter;
import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings;
import com.calvelio.oneclick.conversation.presentation.ConversationItemObservable;

/**
 * Every dirty mask below combines bit 18 (0x40000), bit 0 (0x1) and exactly one property bit, so
 * one property change touches one view setter, while a full rebind or a new observable touches all
 * of them.
 */
public class ItemConversationBindingImpl extends ItemConversationBinding  {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These two views carry ids but no binding tags, so mapBindings places them by id in slots
        // 13 and 14 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_conversationRow_facade, 13);
        sViewsWithIds.put(R.id.layout_conversationRow_avatar, 14);
    }
    // bit 0 is the observable itself, bits 1..17 its properties, bit 18 a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemConversationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots are needed because the view indices run from 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemConversationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, only the observable at id 0; the casts
        // must follow the superclass constructor's parameter order, and the two unbound layouts
        // come from slots 14 and 13.
        super(bindingComponent, root, 1
            , (com.calvelio.oneclick.common.presentation.components.AlertsBadgeView) bindings[12]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // The layout tags only serve to locate views while mapping, so they are cleared once the
        // views are wired.
        this.alertsBadgeViewConversationRowUnread2.setTag(null);
        this.frameLayoutConversationRow.setTag(null);
        this.imageViewConversationRowAttachment.setTag(null);
        this.imageViewConversationRowAvatar.setTag(null);
        this.layoutConversationRowSwipeLeft.setTag(null);
        this.layoutConversationRowSwipeRight.setTag(null);
        this.textViewConversationRowBody.setTag(null);
        this.textViewConversationRowSubject.setTag(null);
        this.textViewConversationRowSwipeLeft.setTag(null);
        this.textViewConversationRowSwipeRight.setTag(null);
        this.textViewConversationRowTitle1.setTag(null);
        this.textViewConversationRowTitle1Right.setTag(null);
        this.textViewFontAwesomeArchive.setTag(null);
        // Tagging the root lets the static bind and getBinding lookups find this instance from the
        // view.
        setRootTag(root);
        // Until this runs nothing is scheduled; it queues the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 18 is set, and because every mask in executeBindings contains it, this
                // alone forces every getter and every view setter to run.
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means some view still shows a stale value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 32 is the variable id this layout accepts; any other id is left alone and reported back
        // as false.
        if (32 == variableId) {
            setConversationItemObservable((com.calvelio.oneclick.conversation.presentation.ConversationItemObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConversationItemObservable(@Nullable com.calvelio.oneclick.conversation.presentation.ConversationItemObservable ConversationItemObservable) {
        // Replaces whatever was registered on local field 0, so property callbacks from the new
        // observable reach onFieldChange and those from the old one stop.
        updateRegistration(0, ConversationItemObservable);
        super.mConversationItemObservable = ConversationItemObservable;
        synchronized(this) {
            // Bit 0 is part of every mask, so a new observable refreshes every view, including
            // when it is null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeConversationItemObservable((com.calvelio.oneclick.conversation.presentation.ConversationItemObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConversationItemObservable(com.calvelio.oneclick.conversation.presentation.ConversationItemObservable ConversationItemObservable, int fieldId) {
        // A change to all properties sets bit 0, which has the same effect as setting a new
        // observable.
        if (fieldId == com.calvelio.oneclick.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 132) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 134) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 133) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 128) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 130) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 129) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 149) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 163) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 125) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 156) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 144) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 167) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        // Field ids outside this list leave the flags untouched, so they cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a change that arrives during
            // binding sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the observable is null: zero, false or
        // null for every value whose mask matched.
        int swipeLeftImage = 0;
        int swipeRightBackground = 0;
        int unreadCount = 0;
        int textStyleBody = 0;
        int swipeRightImageTint = 0;
        int textStyleFrom = 0;
        TextSetter bodyTextSetter = null;
        int swipeLeftBackground = 0;
        ImageDrawableSetter avatarDrawableSetter = null;
        TextSetter subjectTextSetter = null;
        String from = null;
        TextSetter title1Right = null;
        boolean hasAttachments = false;
        int swipeRightImage = 0;
        boolean isArchived = false;
        int swipeLeftImageTint = 0;
        int textStyleSubject = 0;

        // The field is read once, so a setter running on another thread cannot swap the observable
        // halfway through the pass.
        ConversationItemObservable conversationItemObservable = mConversationItemObservable;

        // 0x7ffff covers bits 0 through 18, so this outer test is true whenever any flag is set.
        if ((dirtyFlags & 0x7ffffL) != 0L) {
            // Example: 0x40041 is bit 18 plus bit 6 (0x40) plus bit 0, so the swipe-left image is
            // fetched on a full rebind, on a change to that property or when the observable is
            // replaced.
            if ((dirtyFlags & 0x40041L) != 0L && conversationItemObservable != null) {
                swipeLeftImage = conversationItemObservable.getSwipeLeftImage();
            }
            if ((dirtyFlags & 0x40003L) != 0L && conversationItemObservable != null) {
                swipeRightBackground = conversationItemObservable.getSwipeRightBackground();
            }
            if ((dirtyFlags & 0x48001L) != 0L && conversationItemObservable != null) {
                textStyleBody = conversationItemObservable.getTextStyleBody();
            }
            if ((dirtyFlags & 0x40005L) != 0L && conversationItemObservable != null) {
                swipeRightImageTint = conversationItemObservable.getSwipeRightImageTint();
            }
            if ((dirtyFlags & 0x40401L) != 0L && conversationItemObservable != null) {
                textStyleFrom = conversationItemObservable.getTextStyleFrom();
            }
            if ((dirtyFlags & 0x44001L) != 0L && conversationItemObservable != null) {
                bodyTextSetter = conversationItemObservable.getBodyTextSetter();
            }
            if ((dirtyFlags & 0x40011L) != 0L && conversationItemObservable != null) {
                swipeLeftBackground = conversationItemObservable.getSwipeLeftBackground();
            }
            if ((dirtyFlags & 0x40081L) != 0L && conversationItemObservable != null) {
                avatarDrawableSetter = conversationItemObservable.getAvatarDrawableSetter();
            }
            if ((dirtyFlags & 0x41001L) != 0L && conversationItemObservable != null) {
                subjectTextSetter = conversationItemObservable.getSubjectTextSetter();
            }
            if ((dirtyFlags & 0x40201L) != 0L && conversationItemObservable != null) {
                from = conversationItemObservable.getFrom();
            }
            if ((dirtyFlags & 0x40801L) != 0L && conversationItemObservable != null) {
                title1Right = conversationItemObservable.getTitle1RightTextSetter();
            }
            if ((dirtyFlags & 0x50001L) != 0L && conversationItemObservable != null) {
                hasAttachments = conversationItemObservable.getHasAttachments();
            }
            if ((dirtyFlags & 0x40009L) != 0L && conversationItemObservable != null) {
                swipeRightImage = conversationItemObservable.getSwipeRightImage();
            }
            if ((dirtyFlags & 0x40101L) != 0L && conversationItemObservable != null) {
                isArchived = conversationItemObservable.getIsArchived();
            }
            if ((dirtyFlags & 0x40021L) != 0L && conversationItemObservable != null) {
                swipeLeftImageTint = conversationItemObservable.getSwipeLeftImageTint();
            }
            if ((dirtyFlags & 0x42001L) != 0L && conversationItemObservable != null) {
                textStyleSubject = conversationItemObservable.getTextStyleSubject();
            }
            // The unread count's own bit is bit 17 (0x20000), the highest property bit.
            if ((dirtyFlags & 0x60001L) != 0L && conversationItemObservable != null) {
                unreadCount = conversationItemObservable.getUnreadCount();
            }
        }

        // Each apply step reuses the exact mask of its fetch step, so a view is only written when
        // its value was just read, and is never overwritten with an unfetched default.
        if ((dirtyFlags & 0x60001L) != 0L) {
            this.alertsBadgeViewConversationRowUnread2.setCount(unreadCount);
        }
        if ((dirtyFlags & 0x50001L) != 0L) {
            // The attachment icon's visibility follows hasAttachments through the shared showGone
            // helper.
            BindingAdapters.showGone(this.imageViewConversationRowAttachment, hasAttachments);
        }
        if ((dirtyFlags & 0x40081L) != 0L) {
            // The avatar takes a setter object rather than a drawable, so the observable decides
            // how the image gets loaded.
            ImageViewBindings.setDrawableSetter(this.imageViewConversationRowAvatar, avatarDrawableSetter);
        }
        if ((dirtyFlags & 0x40011L) != 0L) {
            BindingAdapters.setBackgroundColor(this.layoutConversationRowSwipeLeft, swipeLeftBackground);
        }
        if ((dirtyFlags & 0x40003L) != 0L) {
            BindingAdapters.setBackgroundColor(this.layoutConversationRowSwipeRight, swipeRightBackground);
        }
        if ((dirtyFlags & 0x44001L) != 0L) {
            // The body view gets both its text setter and its text appearance, each guarded by its
            // own bit, so a style change does not reapply the text.
            TextViewBindings.setTextSetter(this.textViewConversationRowBody, bodyTextSetter);
        }
        if ((dirtyFlags & 0x48001L) != 0L) {
            TextViewBindings.setTextAppearance(this.textViewConversationRowBody, textStyleBody);
        }
        if ((dirtyFlags & 0x41001L) != 0L) {
            TextViewBindings.setTextSetter(this.textViewConversationRowSubject, subjectTextSetter);
        }
        if ((dirtyFlags & 0x42001L) != 0L) {
            TextViewBindings.setTextAppearance(this.textViewConversationRowSubject, textStyleSubject);
        }
        if ((dirtyFlags & 0x40021L) != 0L) {
            // In the swipe panels the text views stand in as icons: the image tint is applied as
            // text color and the image as a text resource.
            TextViewBindings.setTextColor(this.textViewConversationRowSwipeLeft, swipeLeftImageTint);
        }
        if ((dirtyFlags & 0x40041L) != 0L) {
            TextViewBindings.setTextRes(this.textViewConversationRowSwipeLeft, swipeLeftImage);
        }
        if ((dirtyFlags & 0x40005L) != 0L) {
            TextViewBindings.setTextColor(this.textViewConversationRowSwipeRight, swipeRightImageTint);
        }
        if ((dirtyFlags & 0x40009L) != 0L) {
            TextViewBindings.setTextRes(this.textViewConversationRowSwipeRight, swipeRightImage);
        }
        if ((dirtyFlags & 0x40201L) != 0L) {
            // The title is a plain String, so the library text adapter is used instead of a
            // TextSetter.
            TextViewBindingAdapter.setText(this.textViewConversationRowTitle1, from);
        }
        if ((dirtyFlags & 0x40401L) != 0L) {
            TextViewBindings.setTextAppearance(this.textViewConversationRowTitle1, textStyleFrom);
        }
        if ((dirtyFlags & 0x40801L) != 0L) {
            TextViewBindings.setTextSetter(this.textViewConversationRowTitle1Right, title1Right);
        }
        if ((dirtyFlags & 0x40101L) != 0L) {
            // The archive marker's visibility follows isArchived, which is driven by bit 8
            // (0x100).
            BindingAdapters.showGone(this.textViewFontAwesomeArchive, isArchived);
        }
    }
}
