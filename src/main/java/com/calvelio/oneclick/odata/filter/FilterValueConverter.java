/*
 * Turns a filter value into the literal text placed after the operator in a filter condition.
 */
package com.calvelio.oneclick.odata.filter;

public interface FilterValueConverter<T> {
    String convertToString(T value);
}
