package com.calvelio.oneclick.workflow.model;

/**
 * The kind of workflow a query asks for; value is the API's name of the type.
 */
public enum WorkflowType {
    Unknown(""),
    Documentsharing("documentsharing");

    private final String mValue;

    WorkflowType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
