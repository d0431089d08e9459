/*
 * Lists three authentication kinds as plain constants without data.
 */
package com.calvelio.oneclick.common;

public enum AuthType {
    PASSWORD,
    AAA,
    IDENTITY
}
