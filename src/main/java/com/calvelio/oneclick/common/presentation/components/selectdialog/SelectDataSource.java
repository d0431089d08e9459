/*
 * Keeps an ordered list of SelectDataItem entries and tracks the selection through each item's own
 * flag rather than a separate set. Callers mark items by id with setSelectedItems, read them back
 * with getSelectedItems and reset them with clearSelection. setSelectedItems only adds selections,
 * so replacing a selection needs clearSelection first, which is what SelectDialogBuilder does. The
 * whole list can be carried in a Parcel.
 */
package com.calvelio.oneclick.common.presentation.components.selectdialog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDataSource implements Parcelable
{

    // region Fields
    private final List<SelectDataItem> mItems;
    // endregion

    // region UI Data
    public Collection<SelectDataItem> getItems()
    {
        // The wrapper blocks adding or removing entries, but the items are the same objects, so
        // calling setSelected on a returned item changes this source.
        return Collections.unmodifiableList(mItems);
    }
    // endregion

    // region Constructors
    public SelectDataSource(Collection<SelectDataItem> items)
    {
        // Copies the references, not the items: later membership changes to the passed collection
        // don't reach this list, but selection changes on its items do.
        mItems = new ArrayList<>(items);
    }

    public SelectDataSource()
    {
        mItems = new ArrayList<>();
    }

    protected SelectDataSource(Parcel in)
    {
        // Relies on writeToParcel having written the list with writeTypedList.
        mItems = in.createTypedArrayList(SelectDataItem.CREATOR);
    }
    // endregion

    // region Method
    public void clearSelection()
    {
        for (SelectDataItem item : mItems)
        {
            item.setSelected(false);
        }
    }

    public void setSelectedItems(Collection<String> selectedIds)
    {
        // An empty id collection leaves the current selection as it is; it does not clear it.
        if (selectedIds.isEmpty()) { return; }

        // With duplicate ids the later item overwrites the earlier one in the map, so only the
        // last item with a given id can be selected here.
        Map<String, SelectDataItem> itemsMap = new HashMap<>();
        for (SelectDataItem item : mItems)
        {
            itemsMap.put(item.getId(), item);
        }

        for (String id : selectedIds)
        {
            SelectDataItem item = itemsMap.get(id);

            // Ids with no matching item are skipped.
            if (item == null) { continue; }
            item.setSelected(true);
        }
    }

    /**
     * The result follows list order, not the order of the ids passed in: with items a, b, c and
     * ids [b, a] selected, it returns [a, b].
     */
    public Collection<SelectDataItem> getSelectedItems()
    {
        List<SelectDataItem> result = new ArrayList<>();

        for (SelectDataItem item : mItems)
        {
            if (item.isSelected())
            {
                result.add(item);
            }
        }

        return Collections.unmodifiableList(result);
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
        dest.writeTypedList(mItems);
    }
    // endregion

    // region Singleton
    public static final Creator<SelectDataSource> CREATOR = new Creator<SelectDataSource>()
    {
        @Override
        public SelectDataSource createFromParcel(Parcel in)
        {
            return new SelectDataSource(in);
        }

        @Override
        public SelectDataSource[] newArray(int size)
        {
            return new SelectDataSource[size];
        }
    };
    // endregion

}
