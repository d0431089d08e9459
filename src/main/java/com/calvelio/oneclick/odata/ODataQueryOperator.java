/*
 * Maps each comparison to its OData abbreviation; EQUAL has no case and falls to the default "eq",
 * as would any constant added without one.
 */
package com.calvelio.oneclick.odata;

public enum ODataQueryOperator {
    EQUAL, NOT_EQUAL, GREATER_THAN_OR_EQUAL, LESS_THAN_OR_EQUAL;

    public String getOperatorValue() {
        switch (this) {
            case NOT_EQUAL:
                return "ne";

            case GREATER_THAN_OR_EQUAL:
                return "ge";

            case LESS_THAN_OR_EQUAL:
                return "le";

            default:
                return "eq";
        }
    }
}
