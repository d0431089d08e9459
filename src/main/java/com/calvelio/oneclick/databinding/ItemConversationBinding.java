/*
 * Abstract binding for the conversation row layout. It exposes the row's views as public final
 * fields: the avatar area, title, subject and body texts, an attachment indicator, an unread
 * badge, the facade layout, and left and right swipe layouts with their labels. It also keeps the
 * current ConversationItemObservable. Static factories inflate or bind R.layout.item_conversation;
 * the overloads without a component supply DataBindingUtil's default one and delegate to the
 * deprecated overloads, which let ViewDataBinding choose the concrete class. The setter is
 * abstract, and the getter returns whatever a subclass has stored.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.components.AlertsBadgeView;
import com.calvelio.oneclick.conversation.presentation.ConversationItemObservable;

public abstract class ItemConversationBinding extends ViewDataBinding {
    @NonNull
    public final AlertsBadgeView alertsBadgeViewConversationRowUnread2;
    @NonNull
    public final FrameLayout frameLayoutConversationRow;
    @NonNull
    public final TextView imageViewConversationRowAttachment;
    @NonNull
    public final ImageView imageViewConversationRowAvatar;
    @NonNull
    public final ConstraintLayout layoutConversationRowAvatar;
    @NonNull
    public final ConstraintLayout layoutConversationRowFacade;
    @NonNull
    public final ConstraintLayout layoutConversationRowSwipeLeft;
    @NonNull
    public final ConstraintLayout layoutConversationRowSwipeRight;
    @NonNull
    public final TextView textViewConversationRowBody;
    @NonNull
    public final TextView textViewConversationRowSubject;
    @NonNull
    public final TextView textViewConversationRowSwipeLeft;
    @NonNull
    public final TextView textViewConversationRowSwipeRight;
    @NonNull
    public final TextView textViewConversationRowTitle1;
    @NonNull
    public final TextView textViewConversationRowTitle1Right;
    @NonNull
    public final TextView textViewFontAwesomeArchive;
    @Bindable
    protected ConversationItemObservable mConversationItemObservable;

    /**
     * The views arrive already found and are only stored here; _localFieldCount tells the base
     * class how many observables it can track.
     */
    protected ItemConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AlertsBadgeView alertsBadgeViewConversationRowUnread2,
            FrameLayout frameLayoutConversationRow, TextView imageViewConversationRowAttachment,
            ImageView imageViewConversationRowAvatar, ConstraintLayout layoutConversationRowAvatar,
            ConstraintLayout layoutConversationRowFacade,
            ConstraintLayout layoutConversationRowSwipeLeft,
            ConstraintLayout layoutConversationRowSwipeRight,
            TextView textViewConversationRowBody, TextView textViewConversationRowSubject,
            TextView textViewConversationRowSwipeLeft, TextView textViewConversationRowSwipeRight,
            TextView textViewConversationRowTitle1, TextView textViewConversationRowTitle1Right,
            TextView textViewFontAwesomeArchive) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertsBadgeViewConversationRowUnread2 = alertsBadgeViewConversationRowUnread2;
        this.frameLayoutConversationRow = frameLayoutConversationRow;
        this.imageViewConversationRowAttachment = imageViewConversationRowAttachment;
        this.imageViewConversationRowAvatar = imageViewConversationRowAvatar;
        this.layoutConversationRowAvatar = layoutConversationRowAvatar;
        this.layoutConversationRowFacade = layoutConversationRowFacade;
        this.layoutConversationRowSwipeLeft = layoutConversationRowSwipeLeft;
        this.layoutConversationRowSwipeRight = layoutConversationRowSwipeRight;
        this.textViewConversationRowBody = textViewConversationRowBody;
        this.textViewConversationRowSubject = textViewConversationRowSubject;
        this.textViewConversationRowSwipeLeft = textViewConversationRowSwipeLeft;
        this.textViewConversationRowSwipeRight = textViewConversationRowSwipeRight;
        this.textViewConversationRowTitle1 = textViewConversationRowTitle1;
        this.textViewConversationRowTitle1Right = textViewConversationRowTitle1Right;
        this.textViewFontAwesomeArchive = textViewFontAwesomeArchive;
    }

    @Deprecated
    public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout params for the inflated row, and the row is added to root only when
        // attachToRoot is true.
        return ViewDataBinding.<ItemConversationBinding>inflateInternal(inflater, R.layout.item_conversation, root, attachToRoot, component);
    }

    @Deprecated
    public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the caller adds the row to a container itself.
        return ViewDataBinding.<ItemConversationBinding>inflateInternal(inflater, R.layout.item_conversation, null, false, component);
    }

    public static ItemConversationBinding bind(@NonNull View view) {
        // Expects a view inflated from item_conversation, because the deprecated overload casts
        // the result to this class.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemConversationBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemConversationBinding) bind(component, view, R.layout.item_conversation);
    }

    public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
        // Both convenience inflate overloads route through the deprecated ones, so all inflation
        // ends in inflateInternal with the same layout id.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setConversationItemObservable(
            @Nullable ConversationItemObservable conversationItemObservable);

    @Nullable
    public ConversationItemObservable getConversationItemObservable() {
        // Null until an observable has been set, and again after it is set to null.
        return mConversationItemObservable;
    }
}
