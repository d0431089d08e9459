/*
 * Binds SelectDataItem entries to list rows made of a title and a checkbox for a dialog list. Each
 * row's child views are cached in a view holder stored in the row's tag, so recycled rows skip the
 * lookups. Each checkbox writes its checked state straight back to the item it shows. The
 * adapter's items are the same objects as in its data source, so reading getDataSource() after the
 * dialog shows the user's toggles without a separate save step.
 */
package com.calvelio.oneclick.common.presentation.components.selectdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calvelio.oneclick.common.R;

import java.util.ArrayList;

public class SelectDialogAdapter extends ArrayAdapter<SelectDataItem>
{

    // region Fields
    private final SelectDataSource mDataSource;
    // endregion

    // region Properties
    public SelectDataSource getDataSource()
    {
        return mDataSource;
    }
    // endregion

    // region Constructors
    public SelectDialogAdapter(Context context, int resource, SelectDataSource dataSource)
    {
        // The ArrayAdapter gets its own list but the same item objects, so toggles made through
        // getItem reach mDataSource.
        super(context, resource, new ArrayList<>(dataSource.getItems()));

        mDataSource = dataSource;
    }
    // endregion

    // region UI Overrides
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Closed and drop-down rows use the same layout and binding.
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        return getCustomView(position, convertView, parent);
    }
    // endregion

    // region View Holder
    private View getCustomView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A new row is inflated and its views looked up once; a recycled row takes the holder from
        // its tag.
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.dialog_select_item, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.mTextView = convertView.findViewById(R.id.textView_dialogItem_select);
            viewHolder.mCheckBox = convertView.findViewById(R.id.checkBox_dialogItem_select);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        SelectDataItem item = getItem(position);

        viewHolder.mTextView.setText(item.getTitle());

        boolean isSelected = item.isSelected();
        boolean isClickable = item.isClickable();

        // The position is stored on the checkbox so the listener finds the item when the box
        // changes instead of capturing one. A recycled row therefore reads the position it was
        // last bound to.
        viewHolder.mCheckBox.setTag(position);
        // The tag is updated before setChecked. A listener left from the row's previous binding
        // therefore writes to the current item the value it already holds.
        viewHolder.mCheckBox.setChecked(isSelected);
        // A non-clickable item is shown disabled and cannot be toggled, but its selected state is
        // still shown.
        viewHolder.mTextView.setEnabled(isClickable);
        viewHolder.mCheckBox.setEnabled(isClickable);
        viewHolder.mCheckBox.setClickable(isClickable);

        viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                // For example, checking the box in the row at position 3 marks item 3 as selected.
                int position = (Integer) compoundButton.getTag();
                SelectDataItem item = getItem(position);

                if (item == null) { return; }
                item.setSelected(isChecked);
            }
        });

        return convertView;
    }

    /**
     * Holds a row's child views so that findViewById runs only when the row is first inflated.
     */
    private class ViewHolder
    {
        private TextView mTextView;
        private CheckBox mCheckBox;
    }

    // endregion

}
