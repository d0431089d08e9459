/*
 * A timing format that appends the file size and type to the plain millisecond text.
 */
package com.calvelio.oneclick.common.diagnostics;

public class FilePerformanceFormatProvider extends PerformanceFormatProvider {

    private String formatString;

    public FilePerformanceFormatProvider(String fileType, long filesize) {
        // Example: type "pdf" and size 2048 give "%1$s {SIZE:2048 TYPE:pdf}", which format fills
        // to "15ms {SIZE:2048 TYPE:pdf}".
        formatString = "%1$s " + String.format("{SIZE:%1$s TYPE:%2$s}", filesize, fileType);
    }

    @Override
    protected String format(long milliseconds) {

        String f = super.format(milliseconds);
        return String.format(formatString, f);
    }
}
