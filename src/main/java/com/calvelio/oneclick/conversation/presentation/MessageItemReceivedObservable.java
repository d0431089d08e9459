/*
 * Exposes a received message to data binding as an author name and an avatar setter for an
 * ImageView. The setter first builds a default avatar from the author name and a colour that is
 * computed once from the item's random colour number and then cached on this observable. When the
 * author id is non-empty, it loads the member's network avatar through the Picasso wrapper, with
 * the default as placeholder and error image. Otherwise it shows the default directly.
 */
package com.calvelio.oneclick.conversation.presentation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter;
import com.calvelio.oneclick.common.utils.AvatarUtils;
import com.calvelio.oneclick.conversation.model.MessageItem;
import com.calvelio.oneclick.images.PortalPicasso;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * Observable that holds a MessageItem that is received from outside.
 */
public class MessageItemReceivedObservable extends BaseMessageItemObservable {

    private final PortalPicasso mPicasso;

    /**
     * Stays null until the first avatar bind; the boxed type lets null mean "not computed yet".
     */
    private Integer mAvatarColor;

    public MessageItemReceivedObservable(@NonNull final MessageItem messageItem, @NonNull final PortalPicasso picasso) {
        super(messageItem, MessageListItem.TYPE_RECEIVED);
        mPicasso = picasso;
    }

    @Bindable
    public String getName() {
        return mMessageItem.getAuthor();
    }

    /**
     * The colour is resolved lazily because a Context is only available from the ImageView at bind
     * time; once cached, later calls ignore the context they are given.
     */
    private int getAvatarColor(final Context context) {
        if (mAvatarColor == null) {
            mAvatarColor = AvatarUtils.getAvatarColor(context, mMessageItem.getRandomColorNumber());
        }
        return mAvatarColor;
    }

    @Bindable
    public ImageDrawableSetter getAvatarDrawableSetter() {
        // Each call returns a new setter, but all of them share this observable's cached colour,
        // so repeated binds draw the same colour.
        return new ImageDrawableSetter() {
            @Override
            public void setImageDrawable(final ImageView imageView) {
                final int avatarColor = getAvatarColor(imageView.getContext());
                final Drawable defaultAvatarDrawable =
                        AvatarUtils.getAvatarDefaultDrawableListItem(imageView.getContext(), mMessageItem.getAuthor(), avatarColor);
                String authorId = mMessageItem.getAuthorId();
                // Both null and empty ids skip the network request, so authors without an id never
                // trigger a load.
                if (!TextUtils.isEmpty(authorId)) {
                    // fit and centerCrop size the image to the view before the circle crop. The
                    // default drawable shows while loading and stays if the load fails.
                    mPicasso.loadNetworkMemberAvatar(authorId)
                            .fit()
                            .centerCrop()
                            .transform(new CropCircleTransformation())
                            .placeholder(defaultAvatarDrawable)
                            .error(defaultAvatarDrawable)
                            .into(imageView);
                } else {
                    imageView.setImageDrawable(defaultAvatarDrawable);
                }
            }
        };
    }
}
