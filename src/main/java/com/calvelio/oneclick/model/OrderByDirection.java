/*
 * Sort direction choice, ascending or descending.
 */
package com.calvelio.oneclick.model;

public enum OrderByDirection {
    ASC,
    DESC
}
