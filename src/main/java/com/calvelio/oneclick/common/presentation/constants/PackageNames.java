/*
 * Holds application package identifiers as public, non-final static strings.
 */
package com.calvelio.oneclick.common.presentation.constants;

public class PackageNames {
    public static String Basecone = "de.addison.spenser";
    public static String MobileReport = "de.addison.reports";
}
