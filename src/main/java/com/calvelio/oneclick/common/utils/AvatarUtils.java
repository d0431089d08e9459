/*
 * Builds circular placeholder avatars from a display name. getProfileImageText reduces the name to
 * at most two capital letters. getAvatarDefaultDrawable draws those letters in a colored circle,
 * or a person icon on the default color when no letters come out. The list and detail variants
 * only read their pixel sizes from dimension resources and then delegate to it. getAvatarColor is
 * separate and gives a color a caller can pass back in as colorOverride.
 */
package com.calvelio.oneclick.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.presentation.ColorGenerator;
import com.calvelio.oneclick.common.presentation.drawables.CircularImageDrawable;
import com.calvelio.oneclick.common.presentation.drawables.CircularTextDrawable;

public class AvatarUtils {
    /**
     * Takes the first letter of each of the first two whitespace-separated words, or the first two
     * letters when there is one word: "  john   smith " gives "JS", "Mary Ann Lee" gives "MA",
     * "alice" gives "AL", "a" gives "A", and null or blank gives an empty string.
     */
    private static String getProfileImageText(String displayName)
    {
        if(displayName == null)
            return "";

        // Trimming first stops leading spaces from producing an empty first element in the split,
        // so element 0 always has at least one character here.
        String originalDisplayName = displayName.trim();
        String text = "";
        if(!TextUtils.isEmpty(originalDisplayName))
        {
            String[] splitDisplayName = originalDisplayName.split("\\s+");
            int splitSize = splitDisplayName.length;
            String firstName = splitDisplayName[0].toUpperCase();
            String lastName = splitSize > 1 ? splitDisplayName[1].toUpperCase() : null;
            text = firstName.substring(0,1).toUpperCase();

            if(lastName != null)
                text += lastName.substring(0,1).toUpperCase();
            else if(firstName.length() > 1) //only check firstName if lastName is null.
                text += firstName.substring(1,2).toUpperCase();
        }

        return text;
    }

    public static int getAvatarColor(final Context context, Double seed)
    {
        // Uses the 700 shade set and hands getRandomColor the seed together with the default
        // avatar color.
        ColorGenerator generator = new ColorGenerator(context, ColorGenerator.MaterialColorType.COLOR_700);
        return generator.getRandomColor(seed, getDefaultAvatarColor(context));
    }

    public static int getDefaultAvatarColor(final Context context)
    {
        return ContextCompat.getColor(context, R.color.default_avatar_icon);
    }

    public static Drawable getAvatarDefaultDrawable(final Context context, String displayName, int width, int textSize, Integer colorOverride)
    {
        String profileImageText = getProfileImageText(displayName);

        // An empty result means a null or blank name; that branch ignores colorOverride and always
        // uses the default color.
        if(TextUtils.isEmpty(profileImageText))
        {
            // The icon is rendered square, width by width pixels.
            Bitmap personIconBitmap = DrawableUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_person_black, width, width);
            return CircularImageDrawable.builder()
                    .bitmap(personIconBitmap)
                    .color(getDefaultAvatarColor(context))
                    .build();
        }
        else
        {
            // The override is only unboxed when it is non-null, so null falls back to the default
            // color.
            int avatarColor = colorOverride == null ? getDefaultAvatarColor(context) : colorOverride;
            return CircularTextDrawable.builder()
                    .color(avatarColor)
                    .fontSize(textSize)
                    .text(profileImageText)
                    .toUpperCase()
                    .width(width)
                    .height(width)
                    .build();
        }
    }

    public static Drawable getAvatarDefaultDrawableListItem(final Context context, String displayName, Integer colorOverride)
    {
        // The same pixel size serves as both width and height, keeping the avatar circular.
        int width = context.getResources().getDimensionPixelSize(R. dimen.list_row_avatar_size);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.list_row_avatar_textSize);


        return getAvatarDefaultDrawable(context, displayName, width, textSize, colorOverride);
    }

    public static Drawable getAvatarDefaultDrawableDetail(final Context context, String displayName, Integer colorOverride)
    {
        int width = context.getResources().getDimensionPixelSize(R.dimen.detail_avatar_size);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.detail_avatar_textSize);

        return getAvatarDefaultDrawable(context, displayName, width, textSize, colorOverride);
    }
}
