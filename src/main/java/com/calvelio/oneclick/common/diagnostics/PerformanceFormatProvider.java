/*
 * Formats a duration in milliseconds. For example, 15 gives "      15ms", and trim removes the
 * padding to leave "15ms".
 */
package com.calvelio.oneclick.common.diagnostics;

import java.util.Locale;

public class PerformanceFormatProvider {

    protected String format(long milliseconds) {

        return String.format(Locale.getDefault(), "%8dms", milliseconds).trim();
    }
}
