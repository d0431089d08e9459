/*
 * Wraps a client detail record for data binding, exposing its name and a setter that draws its
 * avatar into an ImageView. The avatar color is worked out on first draw from the record's color
 * number and then cached. With a non-empty avatar URL the image is loaded through Picasso, cropped
 * to a circle, with the default name-based drawable as placeholder and error image; otherwise the
 * default drawable is set directly.
 */
package com.calvelio.oneclick.client.presentation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.client.model.ClientDetail;
import com.calvelio.oneclick.common.presentation.ColorGenerator;
import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter;
import com.calvelio.oneclick.common.utils.AvatarUtils;
import com.calvelio.oneclick.images.PortalPicasso;

import java.util.Objects;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class ClientDetailObservable extends BaseObservable {

    private final ClientDetail mClientDetail;
    /**
     * Null until the first draw; once set it stays, even if the record's color number changes
     * later.
     */
    private Integer mAvatarColor;
    private final PortalPicasso mPicasso;

    public ClientDetailObservable(ClientDetail clientDetail, PortalPicasso picasso) {
        mClientDetail = clientDetail;
        mPicasso = picasso;
    }

    @Bindable
    public String getName() {
        return mClientDetail.getName();
    }

    private int getAvatarColor(Context context) {
        if (mAvatarColor == null) {
            final ColorGenerator colorGenerator = new ColorGenerator(context, ColorGenerator.MaterialColorType.COLOR_700);
            mAvatarColor = colorGenerator.getRandomColor(mClientDetail.getRandomColorNumber());
        }

        return mAvatarColor;
    }

    @Bindable
    public ImageDrawableSetter getAvatarDrawableSetter() {
        // A new setter object is returned on each call; it reads the record when it runs, not when
        // it is created, so it uses the latest name and avatar URL.
        return new ImageDrawableSetter() {

            @Override
            public void setImageDrawable(ImageView imageView) {
                Context context = imageView.getContext();
                final int avatarColor = getAvatarColor(context);
                Drawable defaultDrawable = AvatarUtils.getAvatarDefaultDrawableDetail(
                    imageView.getContext(), mClientDetail.getName(), avatarColor);
                final String avatarUrl = mClientDetail.getAvatarUrl();
                // TextUtils.isEmpty treats both a null and an empty URL as missing.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    mPicasso.load(avatarUrl)
                        .fit()
                        .centerCrop()
                        .transform(new CropCircleTransformation())
                        .placeholder(defaultDrawable)
                        .error(defaultDrawable)
                        .into(imageView);
                } else {
                    imageView.setImageDrawable(defaultDrawable);
                }
            }

        };
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ClientDetailObservable that = (ClientDetailObservable) obj;
        // The cached color is not part of equality, so drawing does not change the hash.
        return Objects.equals(mClientDetail, that.mClientDetail);
    }

    @Override
    public int hashCode() {
        // Hashes only the record, matching equals.
        return Objects.hash(mClientDetail);
    }

}
