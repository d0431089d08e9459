/*
 * Builds an or-chain of comparisons on one field, each value converted through the given
 * converter. Value parts are kept in a LinkedHashSet, so they print in the order first added and a
 * repeated value with the same operator appears once. The result has no outer parentheses of its
 * own.
 */
package com.calvelio.oneclick.odata.filter;

import com.calvelio.oneclick.odata.ODataQueryOperator;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public class OrFilterQueryPartBuilder<T> {

    private final String mField;
    private final FilterValueConverter<T> mValueConverter;
    private final Set<ValuePart<T>> mValueParts;

    public OrFilterQueryPartBuilder(String field, FilterValueConverter<T> valueConverter) {
        mValueParts = new LinkedHashSet<>();

        mField = field;
        mValueConverter = valueConverter;
    }

    /**
     * Example with DefaultFilterValueConverter on field Status: adding ("A", EQUAL), ("B", EQUAL)
     * and ("A", EQUAL) leaves two parts, printed as "Status eq 'A' or Status eq 'B'".
     */
    public void addValuePart(T value, ODataQueryOperator operator) {
        mValueParts.add(new ValuePart<>(value, operator));
    }

    @Override
    public String toString() {
        int size = mValueParts.size();

        // With no value parts the result is empty rather than a bare field name.
        if (size == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int q = 0;

        for (ValuePart<T> valuePart : mValueParts) {
            // " or " follows every term but the last, counted by q against the set size.
            sb.append(mField)
                    .append(" ").append(valuePart.mOperator.getOperatorValue()).append(" ")
                    .append(mValueConverter.convertToString(valuePart.mValue))
                    .append(q < size - 1 ? " or " : "");

            q++;
        }

        return sb.toString();
    }

    /**
     * Equality and hash use both value and operator, so the same value under EQUAL and NOT_EQUAL
     * stays as two separate parts.
     */
    private static class ValuePart<T> {

        private final T mValue;
        private final ODataQueryOperator mOperator;

        public ValuePart(T value, ODataQueryOperator operator) {
            mValue = value;
            mOperator = operator;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ValuePart<?> valuePart = (ValuePart<?>) o;
            return Objects.equals(mValue, valuePart.mValue) && mOperator == valuePart.mOperator;
        }

        @Override
        public int hashCode() {
            return Objects.hash(mValue, mOperator);
        }
    }
}
