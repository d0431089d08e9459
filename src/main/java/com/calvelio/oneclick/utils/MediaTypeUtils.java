/*
 * Builds OkHttp MediaType values: a fixed JSON type, and a type guessed from a file's name using
 * the JDK's file-name map.
 */
package com.calvelio.oneclick.utils;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;

import okhttp3.MediaType;

public class MediaTypeUtils {

    public static MediaType createJson() {
        return MediaType.parse("application/json");
    }


    public static MediaType getMediaType(File file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(file.getAbsolutePath());
        // Names the map does not recognise fall back to the generic binary type, so a MediaType is
        // still returned.
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return MediaType.parse(contentType);
    }

}
