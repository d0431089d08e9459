/*
 * Renders one filter condition in parentheses, either as field, operator abbreviation and
 * converted value, or as caller-supplied raw text. The raw constructor leaves field, operator and
 * converter null, so toString has to check the raw text first.
 */
package com.calvelio.oneclick.odata.filter;

import com.calvelio.oneclick.odata.ODataQueryOperator;

public class ODataFilterQueryPart<T> {

    private final String mField;
    private final ODataQueryOperator mOperator;
    private final T mValue;
    private final FilterValueConverter<T> mValueConverter;
    private final String mRawQueryPart;

    public ODataFilterQueryPart(String field, ODataQueryOperator operator, T value) {
        // Uses DefaultFilterValueConverter, so e.g. ("Age", GREATER_THAN_OR_EQUAL, 18) renders
        // "(Age ge 18)".
        this(field, operator, value, new DefaultFilterValueConverter<T>(), null);
    }

    public ODataFilterQueryPart(String field, ODataQueryOperator operator, T value, FilterValueConverter<T> valueConverter) {
        this(field, operator, value, valueConverter, null);
    }

    /**
     * The text is wrapped in parentheses but not escaped, e.g. "A eq 1 or A eq 2" renders "(A eq 1
     * or A eq 2)".
     */
    public ODataFilterQueryPart(String rawQueryPart) {
        this(null, null, null, null, rawQueryPart);
    }

    private ODataFilterQueryPart(String field, ODataQueryOperator operator, T value, FilterValueConverter<T> valueConverter, String rawQueryPart) {
        mField = field;
        mOperator = operator;
        mValue = value;
        mValueConverter = valueConverter;
        mRawQueryPart = rawQueryPart;
    }

    @Override
    public String toString() {
        if (mRawQueryPart != null) {
            return "(" + mRawQueryPart + ")";
        }

        return "(" + mField
                + " " + mOperator.getOperatorValue()
                + " " + mValueConverter.convertToString(mValue)
                + ")";
    }
}
