/*
 * Exposes profile fields to data binding and loads the avatar into an image view through the
 * Picasso instance it is given. The text getters read the wrapped data on every call, so
 * notifyChange makes bound views show current values. The avatar setter is a new object on each
 * call, so every rebind loads the image again.
 */
package com.calvelio.oneclick.profile.portaluser.presentation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter;
import com.calvelio.oneclick.common.utils.AvatarUtils;
import com.calvelio.oneclick.images.PortalPicasso;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * Databinding proxy for a {@link PortalProfileData}.
 */
public class ProfileObservable extends BaseObservable {

    private final PortalProfileData mProfileData;
    private final PortalPicasso mPicasso;

    public ProfileObservable(PortalProfileData profileData, PortalPicasso picasso) {
        mProfileData = profileData;
        mPicasso = picasso;
    }

    @Bindable
    public String getUrl() {
        return mProfileData.getUrl();
    }

    @Bindable
    public String getAccessNumber() {
        String accessNumber = mProfileData.getAccessNumber();
        // A null or empty access number is returned as a single space instead of empty text.
        return TextUtils.isEmpty(accessNumber) ? " " : accessNumber;
    }

    @Bindable
    public String getUsername() {
        return mProfileData.getUsername();
    }

    @Bindable
    public String getUsernameWithNumber() {
        String username = mProfileData.getUsername();
        String accountNumber = mProfileData.getAccessNumber();
        // For example, access number 42 and username user give "42 - user"; without an access
        // number only the username is returned.
        return !TextUtils.isEmpty(accountNumber) ? accountNumber + " - " + username : username;
    }

    @Bindable
    public String getOrganizationName() {
        return mProfileData.getOrganizationName();
    }

    @Bindable
    public ImageDrawableSetter getAvatarDrawableSetter() {
        return new ImageDrawableSetter() {
            @Override
            public void setImageDrawable(ImageView imageView) {
                Context context = imageView.getContext();
                // The default avatar serves as both placeholder and error image. fit and
                // centerCrop size the image to the view before the circle crop makes it round.
                Drawable defaultDrawable = AvatarUtils.getAvatarDefaultDrawableDetail(context, null, null);
                mPicasso.load(mProfileData.getAvatarUrl())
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
