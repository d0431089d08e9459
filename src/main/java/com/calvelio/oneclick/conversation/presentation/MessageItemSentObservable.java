/*
 * Exposes a sent message to data binding as an author name and an avatar setter for an ImageView.
 * The setter builds a default avatar from the author name and a colour derived once from the
 * item's random colour number and cached on this observable. It then either loads the member's
 * network avatar through the Picasso wrapper, using the default as placeholder and error image, or
 * shows the default directly when the author id is empty. The type passed to the base class marks
 * the item as a sent row.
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
 * Observable that holds a MessageItem that is sent by an authenticated user.
 */
public class MessageItemSentObservable extends BaseMessageItemObservable {

    private final PortalPicasso mPicasso;

    /**
     * Stays null until the first avatar bind; the boxed type lets null mark the uncomputed colour.
     */
    private Integer mAvatarColor;

    public MessageItemSentObservable(@NonNull final MessageItem messageItem, @NonNull final PortalPicasso picasso) {
        super(messageItem, MessageListItem.TYPE_SENT);
        mPicasso = picasso;
    }

    @Bindable
    public String getName() {
        return mMessageItem.getAuthor();
    }

    /**
     * Needs a Context, which only exists at bind time, so the colour is computed on first use;
     * after that the cached value is returned and the context is unused.
     */
    private int getAvatarColor(final Context context) {
        if (mAvatarColor == null) {
            mAvatarColor = AvatarUtils.getAvatarColor(context, mMessageItem.getRandomColorNumber());
        }
        return mAvatarColor;
    }

    @Bindable
    public ImageDrawableSetter getAvatarDrawableSetter() {
        // A fresh setter per call, all reading the same cached colour through getAvatarColor.
        return new ImageDrawableSetter() {
            @Override
            public void setImageDrawable(final ImageView imageView) {
                final int avatarColor = getAvatarColor(imageView.getContext());
                final Drawable defaultAvatarDrawable =
                        AvatarUtils.getAvatarDefaultDrawableListItem(imageView.getContext(), mMessageItem.getAuthor(), avatarColor);
                String authorId = mMessageItem.getAuthorId();
                // TextUtils.isEmpty treats null and "" alike, so either case falls through to the
                // default avatar without a network request.
                if (!TextUtils.isEmpty(authorId)) {
                    // Sized to the view and centre-cropped before the circle transformation. The
                    // default drawable covers both the loading state and a failed load.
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
