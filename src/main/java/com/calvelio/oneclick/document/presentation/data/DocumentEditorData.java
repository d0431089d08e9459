/*
 * Bundles what the document editor needs: circles, workflow steps, folder names and an item list.
 * empty() gives a value whose parts are all empty rather than null.
 */
package com.calvelio.oneclick.document.presentation.data;

import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.item.kotlin.model.ItemList;
import com.calvelio.oneclick.workflow.model.WorkflowSteps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class DocumentEditorData {
    private final Circles mCircles;
    private final WorkflowSteps mWorkflowSteps;
    private final List<String> mFolders = new ArrayList<>();
    private final ItemList mItemList;

    public DocumentEditorData(Circles circles, WorkflowSteps workflowSteps, Collection<String> folders, ItemList itemList) {
        mCircles = circles;
        mWorkflowSteps = workflowSteps;
        mItemList = itemList;
        // Folders are copied into this object's own list, so later changes to the caller's
        // collection do not show here; a null collection throws from addAll.
        mFolders.addAll(folders);
    }

    public Circles getCircles() {
        return mCircles;
    }

    /**
     * Returns the internal list itself, so a caller that changes it changes this object.
     */
    public Collection<String> getFolders() {
        return mFolders;
    }

    public WorkflowSteps getWorkflowSteps() {
        return mWorkflowSteps;
    }

    public ItemList getItemList() {
        return mItemList;
    }

    public static DocumentEditorData empty() {
        return new DocumentEditorData(new Circles(), WorkflowSteps.empty(), new ArrayList<>(), new ItemList
                (new LinkedHashMap<>()));
    }
}
