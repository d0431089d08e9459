/*
 * Describes one menu entry: id, category, a title given as text or as a string resource, an icon
 * resource, counter, sort order, whether it is checkable, and an arbitrary tag. The first three
 * constructors delegate to the full one, and the first two fix checkable to true. getTitle
 * resolves the title against a Context at call time, and Category supplies the primary rank that
 * MainMenu sorts on before order.
 */
package com.calvelio.oneclick.mainnavigation.model;

import android.content.Context;
import android.text.TextUtils;

public class MainMenuItem
{
    private final String mId;
    private final Category mCategory;
    private final String mTitle;
    private final Integer mTitleResId;
    private final Integer mIconResId;
    private final Integer mCounter;
    private final Integer mOrder;
    private final boolean mCheckable;
    private final Object mTag;

    public MainMenuItem(final String id, final Category category, final String title, final Integer iconResId, final Integer counter, final Integer order, final Object tag)
    {
        // Text title only, so titleResId stays null.
        this(id, category, title, null, iconResId, counter, order, true, tag);
    }

    public MainMenuItem(final String id, final Category category, final int titleResId, final Integer iconResId, final Integer counter, final Integer order, final Object tag)
    {
        // Literal title is null here, so getTitle always falls back to the resource.
        this(id, category, null, Integer.valueOf(titleResId), iconResId, counter, order, true, tag);
    }

    public MainMenuItem(final String id, final Category category, final int titleResId, final Integer iconResId, final Integer counter, final Integer order, final boolean checkable, final Object tag)
    {
        this(id, category, null, Integer.valueOf(titleResId), iconResId, counter, order, checkable, tag);
    }

    public MainMenuItem(final String id, final Category category, final String title, final Integer titleResId, final Integer iconResId, final Integer counter, final Integer order, final boolean checkable, final Object tag)
    {
        mId = id;
        mCategory = category;
        mTitle = title;
        mTitleResId = titleResId;
        mIconResId = iconResId;
        mCounter = counter;
        mOrder = order;
        mCheckable = checkable;
        mTag = tag;
    }

    public String getId()
    {
        return mId;
    }

    public Category getCategory()
    {
        return mCategory;
    }

    /**
     * Prefers the literal title, but an empty string counts as missing: with title "" and a
     * titleResId set, the resource string is returned. Returns null when neither is present.
     */
    public String getTitle(final Context context)
    {
        if (!TextUtils.isEmpty(mTitle))
        {
            return mTitle;
        }
        else if (null != mTitleResId)
        {
            return context.getString(mTitleResId);
        }
        return null;
    }

    public Integer getIconResId()
    {
        return mIconResId;
    }

    public Integer getCounter()
    {
        return mCounter;
    }

    public Integer getOrder()
    {
        return mOrder;
    }

    public Object getTag()
    {
        return mTag;
    }

    public boolean isCheckable()
    {
        return mCheckable;
    }

    public enum Category
    {
        Tasks(1),
        Clients(2),
        Document(3),
        SickNotes(4),
        Conversations(5),
        Settings(6);

        /**
         * Rank compared first by MainMenu's comparator, so Tasks (1) sorts before every other
         * category and Settings (6) after them all.
         */
        private final int mOrder;

        Category(final int order)
        {
            mOrder = order;
        }

        public int getOrder()
        {
            return mOrder;
        }
    }
}
