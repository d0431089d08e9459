/*
 * Holds one entry of a selection list: an id, a display title, whether the user may toggle it, and
 * a selected flag. The flag is the only field that changes after construction, so the dialog
 * adapter and SelectDataSource flip it in place on shared objects. The item can be written to a
 * Parcel and rebuilt from one in a fixed field order.
 */
package com.calvelio.oneclick.common.presentation.components.selectdialog;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectDataItem implements Parcelable
{

    // region Fields
    private boolean mIsSelected;

    private final String mId;
    private final String mTitle;
    private final boolean mIsClickable;
    // endregion

    // region Properties
    public String getId()
    {
        return mId;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public boolean isClickable()
    {
        return mIsClickable;
    }

    public boolean isSelected()
    {
        return mIsSelected;
    }

    public void setSelected(boolean isSelected)
    {
        mIsSelected = isSelected;
    }
    // endregion

    // region Constructors
    public SelectDataItem(String id, String title)
    {
        // Items built without the flag are clickable.
        this(id, title, true);
    }

    public SelectDataItem(String id, String title, boolean isClickable)
    {
        mId = id;
        mTitle = title;
        mIsClickable = isClickable;
    }

    /**
     * Fields are read in the exact order writeToParcel writes them: selected byte, id, title,
     * clickable byte. Changing the order on only one side corrupts restored items.
     */
    protected SelectDataItem(Parcel in)
    {
        mIsSelected = in.readByte() != 0;
        mId = in.readString();
        mTitle = in.readString();
        mIsClickable = in.readByte() != 0;
    }
    // endregion

    // region Overrides (Parcelable)
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each boolean takes one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte((byte)(mIsSelected ? 1 : 0));
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeByte((byte)(mIsClickable ? 1 : 0));
    }
    // endregion

    // region Singleton
    public static final Creator<SelectDataItem> CREATOR = new Creator<SelectDataItem>()
    {
        @Override
        public SelectDataItem createFromParcel(Parcel in)
        {
            return new SelectDataItem(in);
        }

        @Override
        public SelectDataItem[] newArray(int size)
        {
            return new SelectDataItem[size];
        }
    };
    // endregion

}
