/*
 * Immutable pair of a target URL string and a local file, both stored exactly as passed.
 */
package com.calvelio.oneclick.model.storage;

import java.io.File;

public class UploadRequest {
    private final File mFile;
    private final String mUrl;

    /**
     * The constructor takes the URL first, then the file.
     */
    public UploadRequest(String url, File file) {
        mFile = file;
        mUrl = url;
    }

    public File getFile() {
        return mFile;
    }

    public String getUrl() {
        return mUrl;
    }
}
