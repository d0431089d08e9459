/*
 * Wraps a DocumentStateValue under the JSON key Value; createReadState builds one whose value sets
 * only the read flag.
 */
package com.calvelio.oneclick.model.document;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentState {
    @Expose
    @SerializedName("Value")
    private DocumentStateValue mValue;

    public DocumentStateValue getValue() {
        return mValue;
    }

    public void setValue(DocumentStateValue value) {
        this.mValue = value;
    }

    /**
     * WorkflowStepId stays null, so under Gson's default null handling only IsRead is written.
     */
    public static DocumentState createReadState(boolean read) {
        DocumentState documentState = new DocumentState();
        DocumentStateValue documentStateValue = new DocumentStateValue();
        documentStateValue.setRead(read);
        documentState.setValue(documentStateValue);
        return documentState;
    }
}
