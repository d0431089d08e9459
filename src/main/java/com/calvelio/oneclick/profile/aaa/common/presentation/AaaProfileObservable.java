/*
 * Data-binding source for the profile view, exposing the email and a setter that loads the avatar
 * into an ImageView. The email and avatar URL are copied from the profile data at construction and
 * never change, so a different profile needs a new instance. notifyChange makes bound views run
 * the avatar setter again, for example after a deletion. A null profile gives a null email and
 * URL.
 */
package com.calvelio.oneclick.profile.aaa.common.presentation;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter;
import com.calvelio.oneclick.common.utils.AvatarUtils;
import com.calvelio.oneclick.images.PortalPicasso;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class AaaProfileObservable<T extends AaaProfileData> extends BaseObservable {

    private final T mProfileData;

    private final PortalPicasso mPicasso;
    private final String mEmail;
    private final String mAvatarUrl;

    public AaaProfileObservable(final T profileData, final PortalPicasso picasso) {
        mProfileData = profileData;
        mPicasso = picasso;

        mEmail = profileData != null ? profileData.getEmail() : null;
        mAvatarUrl = profileData != null ? profileData.getAvatarUrl() : null;
    }

    @Bindable
    public String getEmail() {
        return mEmail;
    }

    @Bindable
    public ImageDrawableSetter getAvatarDrawableSetter() {
        // Each call returns a new setter. It loads the stored URL through the portal Picasso, fits
        // and center-crops it, crops it to a circle, and uses the default avatar as both the
        // placeholder and the error image.
        return new ImageDrawableSetter() {

            @Override
            public void setImageDrawable(final ImageView imageView) {
                final Drawable defaultDrawable = AvatarUtils.getAvatarDefaultDrawableDetail(imageView.getContext(), null, null);

                mPicasso.load(mAvatarUrl)
                        .fit()
                        .centerCrop()
                        .transform(new CropCircleTransformation())
                        .placeholder(defaultDrawable)
                        .error(defaultDrawable)
                        .into(imageView);
            }
        };
    }
}
