/*
 * Holds the extra data a document list shows beside its entries: the current folder document, the
 * circles and the workflow steps.
 */
package com.calvelio.oneclick.document.presentation.data;

import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.workflow.model.WorkflowSteps;

public class DocumentListAdditionalData {
    private final Document mFolder;
    private final Circles mCircles;
    private final WorkflowSteps mWorkflowSteps;

    public DocumentListAdditionalData(Document folder, Circles circles, WorkflowSteps workflowSteps) {
        mFolder = folder;
        mCircles = circles;
        mWorkflowSteps = workflowSteps;
    }

    public Document getFolder() {
        return mFolder;
    }

    public Circles getCircles() {
        return mCircles;
    }

    public WorkflowSteps getWorkflowSteps() {
        return mWorkflowSteps;
    }

    /**
     * The folder is null here, while circles and workflow steps are empty values rather than null.
     */
    public static DocumentListAdditionalData empty() {
        return new DocumentListAdditionalData(null, new Circles(), WorkflowSteps.empty());
    }
}
