/*
 * Wraps a ClientItem as a data-binding view model for one row of the client picker, exposing its
 * name, external key, selection and enabled state to the layout. Selection is the only state that
 * changes after construction: setSelected calls notifyChange, which makes bound views re-read
 * every @Bindable getter, so the background, text styles and check mark update together. Images
 * are supplied as ImageDrawableSetter callbacks that run against the target ImageView and use its
 * Context. The avatar setter loads a remote image through the injected PortalPicasso and falls
 * back to a generated default avatar.
 */
package com.calvelio.oneclick.client.presentation.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.client.model.ClientItem;
import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter;
import com.calvelio.oneclick.common.utils.AvatarUtils;
import com.calvelio.oneclick.common.utils.DrawableUtils;
import com.calvelio.oneclick.images.PortalPicasso;

import java.util.Objects;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * Defines view model for a single client picker item.
 */
public class ClientItemPickerObservable extends BaseObservable {
  private final ClientItem mClientItem;
  private final PortalPicasso mPicasso;

  private Integer mAvatarColor; /** Avatar color is cached for faster use. */
  private boolean mIsSelected;
  private boolean mIsEnabled;

  public ClientItemPickerObservable(ClientItem clientItem, PortalPicasso picasso, boolean isSelected,
                                    boolean isEnabled) {
    mClientItem = clientItem;
    mPicasso = picasso;
    mIsSelected = isSelected;
    mIsEnabled = isEnabled;
  }

  public ClientItem getClientItem() {
    return mClientItem;
  }

  @Bindable
  public String getName() {
    return mClientItem.getName();
  }

  @Bindable
  public String getNumber() {
    return mClientItem.getExternalKey();
  }

  @Bindable
  public boolean isSelected() {
    return mIsSelected;
  }

  @Bindable
  public boolean isEnabled() {
    return mIsEnabled;
  }

  @Bindable
  public void setSelected(boolean selected) {
    mIsSelected = selected;

    // notifyChange is used instead of notifying one property because selection feeds several
    // bindable values: background, name style and number style.
    notifyChange();
  }

  /**
   * Resolves the avatar color lazily, because the lookup needs a Context that only exists once a
   * view is bound; later calls return the stored value even when a different Context is passed.
   */
  private int getAvatarColor(Context context) {
    if (mAvatarColor == null) {
      mAvatarColor = AvatarUtils.getAvatarColor(context, getClientItem().getRandomColorNumber());
    }

    return mAvatarColor;
  }

  @Bindable
  public int getItemBackground() {
    // Returns a color resource id rather than a resolved color value.
    if (mIsSelected) {
      return R.color.wkcolor_gray10;
    } else {
      return android.R.color.background_light;
    }
  }

  @Bindable
  public ImageDrawableSetter getSelectedDrawableSetter() {
    return new ImageDrawableSetter() {
      @Override
      public void setImageDrawable(ImageView imageView) {
        imageView.setImageDrawable(DrawableUtils.getTintedDrawableSpecificColor(imageView.getContext(),
            R.drawable.ic_check_black,
            Color.WHITE));
      }
    };
  }

  @Bindable
  public ImageDrawableSetter getAvatarDrawableSetter() {
    return new ImageDrawableSetter() {
      @Override
      public void setImageDrawable(ImageView imageView) {
        Context context = imageView.getContext();
        @ColorInt int color = getAvatarColor(context);
        // The generated default avatar is used as the placeholder while loading and as the error
        // image if loading fails, so the row shows an avatar in every case.
        Drawable defaultDrawable = AvatarUtils.getAvatarDefaultDrawableListItem(imageView.getContext(),
            getClientItem().getName(),
            color);

        String avatarUrl = getClientItem().getAvatarUrl();
        // A null or empty URL skips network loading entirely, because TextUtils.isEmpty treats
        // both the same.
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

  @Bindable
  public int getSelectedCircleColor() {
      return R.color.wkcolor_gray85;
  }

  @Bindable
  public int getTextStyleName() {
    // Disabled wins over selected: a disabled item that is also selected gets the disabled name
    // style.
    if (mIsEnabled) {
        return mIsSelected
                ? R.style.TextAppearance_ClientSelect_Name_Selected
                : R.style.TextAppearance_ClientSelect_Name;
    } else {
        return R.style.TextAppearance_ClientSelect_Name_Disabled;
    }
  }

  @Bindable
  public int getTextStyleNumber() {
    if (mIsSelected) {
      return R.style.TextAppearance_ClientSelect_Number_Select;
    } else {
      return R.style.TextAppearance_ClientSelect_Number;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ClientItemPickerObservable that = (ClientItemPickerObservable)o;
    return mIsSelected == that.mIsSelected
        && Objects.equals(mClientItem, that.mClientItem)
        && Objects.equals(mAvatarColor, that.mAvatarColor)
        && mIsEnabled == that.mIsEnabled;
  }

  @Override
  public int hashCode() {
    return Objects.hash(mClientItem, mAvatarColor, mIsSelected, mIsEnabled);
  }
}
