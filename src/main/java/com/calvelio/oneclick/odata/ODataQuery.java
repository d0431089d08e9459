/*
 * Gives one query parameter as an option name and a value string, consumed by ODataQueryBuilder.
 */
package com.calvelio.oneclick.odata;

public interface ODataQuery {
    String getOption();

    String getValue();
}
