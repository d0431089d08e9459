/*
 * Tints a menu item's icon with a colour resource; the item must already have an icon, or the !!
 * throws.
 */
package com.calvelio.oneclick.common.utils.kotlin

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun MenuItem.tintMenuIcon(context: Context, colorResId: Int) {
    val wrapDrawable: Drawable = DrawableCompat.wrap(icon!!)

    DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(context, colorResId))
    // The wrapped drawable may be a new object, so it is assigned back for the tint to show.
    icon = wrapDrawable
}
