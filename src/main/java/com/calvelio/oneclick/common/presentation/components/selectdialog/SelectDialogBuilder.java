/*
 * Builds an AlertDialog that lets the user check items from a caller's SelectDataSource. The
 * dialog edits copies of the items. Only OK clears the caller's source, copies the chosen ids back
 * to it and passes it to DialogCallback.onOk. Cancel leaves the source unchanged and calls
 * onCancel.
 */
package com.calvelio.oneclick.common.presentation.components.selectdialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectDialogBuilder
{

    public static AlertDialog create(Context context, int titleResource, SelectDataSource dataSource, DialogCallback callback)
    {
        String title = context.getString(titleResource);
        return create(context, title, dataSource, callback);
    }

    public static AlertDialog create(Context context, String title, SelectDataSource dataSource, DialogCallback callback)
    {
        // The copies keep their selected state, so the dialog opens with the current choices, and
        // toggles stay off the caller's items until OK.
        List<SelectDataItem> copyItems = new ArrayList<>();
        for (SelectDataItem item : dataSource.getItems())
        {
            SelectDataItem copyItem = new SelectDataItem(item.getId(), item.getTitle(), item.isClickable());
            copyItem.setSelected(item.isSelected());
            copyItems.add(copyItem);
        }

        SelectDialogAdapter adapter = new SelectDialogAdapter(context, 0, new SelectDataSource(copyItems));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) ->
        {
            // Clearing first is needed because setSelectedItems only adds. Without it, unchecked
            // items would stay selected. When nothing is checked, setSelectedItems returns at once
            // and the source stays cleared.
            dataSource.clearSelection();

            List<String> selectedIds = new ArrayList<>();
            for (SelectDataItem item : adapter.getDataSource().getSelectedItems()) {
                selectedIds.add(item.getId());
            }

            dataSource.setSelectedItems(selectedIds);
            callback.onOk(dataSource);
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onCancel());
        // The list click listener does nothing; toggling is done by each row's checkbox listener.
        builder.setAdapter(adapter, (dialog, which) -> { });

        return builder.create();
    }

    // region Inner Classes
    public interface DialogCallback
    {
        void onOk(SelectDataSource dataSource);
        void onCancel();
    }
    // endregion

}
