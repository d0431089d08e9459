/*
 * Adapts an array of WhoFilter values to a Spinner, showing each value as its string-resource
 * label in both the closed view and the themed drop-down list. newInstance can put a null entry
 * first, which shows as empty text, so a prompt slot sits at position 0. getView and
 * getDropDownView each reuse or inflate their own layout, look up a TextView by id and pass it to
 * setText. The drop-down inflater comes from a ThemedSpinnerAdapter.Helper, whose theme
 * setDropDownViewTheme keeps in step with the base adapter.
 */
package com.calvelio.oneclick.tasks.presentation.filter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ThemedSpinnerAdapter;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.tasks.kotlin.model.TasksQuery.Filter.WhoFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TasksFilterSpinnerAdapter extends ArrayAdapter<WhoFilter> {
    /**
     * Layout inflated for the closed spinner; mDropDownResource is the layout for each open list
     * row.
     */
    private int mResource;
    private int mDropDownResource;
    private final ThemedSpinnerAdapter.Helper mDropDownHelper;

    private TasksFilterSpinnerAdapter(@NonNull Context context, int resource,
                                      int dropDownResource, List<WhoFilter> objects) {
        super(context, resource, objects);
        mResource = resource;
        mDropDownResource = dropDownResource;
        mDropDownHelper = new ThemedSpinnerAdapter.Helper(context);
    }

    /**
     * Without addNullValue the adapter gets the fixed-size list view of the array from
     * Arrays.asList. With it, a new ArrayList is built instead, e.g. values [A, B] become [null,
     * A, B], so every real value moves up one position.
     */
    public static TasksFilterSpinnerAdapter newInstance(Context context, WhoFilter[] values, boolean addNullValue) {
        List<WhoFilter> tags = Arrays.asList(values);
        if (addNullValue) {
            // Add to the beginning of the list
            List<WhoFilter> testsPlusNulls = new ArrayList<>();
            testsPlusNulls.add(null);
            testsPlusNulls.addAll(tags);
            return new TasksFilterSpinnerAdapter(context, R.layout.spinner_tasks_filter_item,
                    R.layout.spinner_tasks_filter_itemdropdown, testsPlusNulls);
        }
        return new TasksFilterSpinnerAdapter(context, R.layout.spinner_tasks_filter_item,
                R.layout.spinner_tasks_filter_itemdropdown, tags);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;

        // A recycled convertView is reused as is; otherwise the layout is inflated with the parent
        // for layout params but not attached, since the spinner attaches it.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(mResource, parent, false);
        } else {
            view = convertView;
        }

        // The item layout must contain this id; if it doesn't, findViewById gives null and setText
        // throws.
        TextView textView = view.findViewById(R.id.textView_spinnerItem_tasks);

        WhoFilter item = getItem(position);
        setText(textView, item);

        return textView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;

        if (convertView == null) {
            // Inflate the drop down using the helper's LayoutInflater
            LayoutInflater inflater = mDropDownHelper.getDropDownViewInflater();
            view = inflater.inflate(mDropDownResource, parent, false);
        } else {
            view = convertView;
        }

        // The drop-down layout uses a different id from the closed view, so each layout needs its
        // own id.
        TextView textView = view.findViewById(R.id.checkedTextView_spinnerItem_tasks);

        WhoFilter item = getItem(position);
        setText(textView, item);

        return textView;
    }

    /**
     * A null entry, the optional prompt from newInstance, gets empty text; any other value gets
     * its label.
     */
    private void setText(TextView textView, WhoFilter tag) {
        if (tag != null) {
            textView.setText(getLabel(tag, textView.getContext()));
        } else {
            // Clear the text if we're showing a prompt.
            textView.setText("");
        }
    }

    @Override
    public void setDropDownViewTheme(@Nullable Resources.Theme theme) {
        super.setDropDownViewTheme(theme);
        mDropDownHelper.setDropDownViewTheme(theme);
    }

    @NonNull
    private static String getLabel(WhoFilter tag, @NonNull Context context) {
        return context.getString(tag.getStringRes());
    }
}
