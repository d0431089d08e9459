/*
 * Classifies files by extension, maps each class to icon and color resources for file listings,
 * and manages two app folders, Download and Pictures, under the internal files directory. An
 * extension is lower-cased and looked up in sLookupFileType. The FileType found then keys the
 * drawable and color maps, and anything unknown becomes FileType.Other with the default resources.
 * All icon and color getters return resource ids, not resolved colors. The directory helpers build
 * a path under getFilesDir, optionally extended by a relative path, then create it or delete it
 * recursively.
 */
package com.calvelio.oneclick.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.io.FileType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.io.FilesKt;

import timber.log.Timber;

public class FileUtils {
    /**
     * Tag under which Timber logs failed directory deletions.
     */
    public static String TAG = "FileUtils";

    /**
     * Keys are lower-case extensions without the dot; the maps are filled once in the static block
     * and only read afterwards.
     */
    private static final Map<String, FileType> sLookupFileType;

    /**
     * Audio_Video and Other have no entries here or in the two color maps, so they take the
     * default icon and colors.
     */
    private static final Map<FileType, Integer> sLookupFileTypeDrawable;
    private static final Map<FileType, Integer> sLookupFileTypeColorBackground;
    private static final Map<FileType, Integer> sLookupFileTypeColorForeground;

    /**
     * Folder names created inside the app's internal files directory, not in shared storage.
     */
    public final static String DIRECTORY_DOWNLOADS = "Download";
    public final static String DIRECTORY_PICTURES = "Pictures";

    static {

        sLookupFileType = new HashMap<>();

        //Media: Picture
        sLookupFileType.put("png", FileType.Image);
        sLookupFileType.put("jpg", FileType.Image);
        sLookupFileType.put("jpe", FileType.Image);
        sLookupFileType.put("gif", FileType.Image);
        sLookupFileType.put("jpeg", FileType.Image);
        sLookupFileType.put("bmp", FileType.Image);
        sLookupFileType.put("webp", FileType.Image);
        sLookupFileType.put("jfif", FileType.Image);
        sLookupFileType.put("tif", FileType.Image);
        sLookupFileType.put("tiff", FileType.Image);
        sLookupFileType.put("dib", FileType.Image);
        sLookupFileType.put("heif", FileType.Image);
        sLookupFileType.put("heic", FileType.Image);

        //Media: Audio / Video
        sLookupFileType.put("m4a", FileType.Audio_Video);
        sLookupFileType.put("aac", FileType.Audio_Video);
        sLookupFileType.put("flac", FileType.Audio_Video);
        sLookupFileType.put("mp3", FileType.Audio_Video);
        sLookupFileType.put("mid", FileType.Audio_Video);
        sLookupFileType.put("xmf", FileType.Audio_Video);
        sLookupFileType.put("mxmf", FileType.Audio_Video);
        sLookupFileType.put("rtttl", FileType.Audio_Video);
        sLookupFileType.put("rtx", FileType.Audio_Video);
        sLookupFileType.put("ota", FileType.Audio_Video);
        sLookupFileType.put("imy", FileType.Audio_Video);
        sLookupFileType.put("ogg", FileType.Audio_Video);
        sLookupFileType.put("3gp", FileType.Audio_Video);             //3GPP container format.
        sLookupFileType.put("mp4", FileType.Audio_Video);
        sLookupFileType.put("ts", FileType.Audio_Video);
        sLookupFileType.put("wav", FileType.Audio_Video);
        sLookupFileType.put("mkv", FileType.Audio_Video);
        sLookupFileType.put("mov", FileType.Audio_Video);
        sLookupFileType.put("hevc", FileType.Audio_Video);


        //Word
        sLookupFileType.put("doc", FileType.Word);
        sLookupFileType.put("docx", FileType.Word);


        //Excel
        sLookupFileType.put("xls", FileType.Excel);
        sLookupFileType.put("xlsx", FileType.Excel);

        //PDF
        sLookupFileType.put("pdf", FileType.Pdf);


        //Lookup Drawables (image icons)
        sLookupFileTypeDrawable = new HashMap<>();
        // With no Audio_Video entry, audio and video files show ic_file_empty.
        sLookupFileTypeDrawable.put(FileType.Image, R.drawable.ic_file_picture);
        sLookupFileTypeDrawable.put(FileType.Word, R.drawable.ic_file_word);
        sLookupFileTypeDrawable.put(FileType.Excel, R.drawable.ic_file_excel);
        sLookupFileTypeDrawable.put(FileType.Pdf, R.drawable.ic_file_pdf);


        //Lookup Colors (navigation: list items and thumbnails)
        sLookupFileTypeColorBackground = new HashMap<>();
        sLookupFileTypeColorBackground.put(FileType.Image, R.color.filesystem_image_background);
        sLookupFileTypeColorBackground.put(FileType.Word, R.color.filesystem_word_background);
        sLookupFileTypeColorBackground.put(FileType.Excel, R.color.filesystem_excel_background);
        sLookupFileTypeColorBackground.put(FileType.Pdf, R.color.filesystem_pdf_background);

        sLookupFileTypeColorForeground = new HashMap<>();
        // Every entry equals the fallback foreground color, so the foreground result is the same
        // for every extension.
        sLookupFileTypeColorForeground.put(FileType.Image, R.color.filesystem_defaultFile_foreground);
        sLookupFileTypeColorForeground.put(FileType.Word, R.color.filesystem_defaultFile_foreground);
        sLookupFileTypeColorForeground.put(FileType.Excel, R.color.filesystem_defaultFile_foreground);
        sLookupFileTypeColorForeground.put(FileType.Pdf, R.color.filesystem_defaultFile_foreground);
    }

    /**
     * "PNG" and "png" both reach the picture icon through the lower-cased lookup, while an unknown
     * value such as "photo" falls back to ic_file_empty.
     */
    public static int getIconFromExtension(final String extension)
    {
        final FileType fileType = getFileTypeFromExtension(extension);

        Integer icon = sLookupFileTypeDrawable.get(fileType);
        if(icon != null)
        {
            return icon;
        }
        else
        {
            return R.drawable.ic_file_empty;
        }
    }

    public static int getIconFolder()
    {
        return R.drawable.ic_folder;
    }

    public static int getBackgroundColorFromExtension(final String extension)
    {
        final FileType fileType = getFileTypeFromExtension(extension);

        Integer color = sLookupFileTypeColorBackground.get(fileType);
        if(color != null)
        {
            return color;
        }
        else
        {
            return R.color.filesystem_defaultFile_background;
        }
    }

    public static int getBackgroundColorFolder()
    {
        return R.color.filesystem_folder_background;
    }

    public static int getForegroundColorFromExtension(final String extension)
    {
        final FileType fileType = getFileTypeFromExtension(extension);

        Integer color = sLookupFileTypeColorForeground.get(fileType);
        if(color != null)
        {
            return color;
        }
        else
        {
            return R.color.filesystem_defaultFile_foreground;
        }
    }
    public static int getForegroundColorFolder()
    {
        return R.color.filesystem_defaultFile_foreground;
    }

    public static FileType getFileType(File file)
    {
        // Only the name is used, so a directory with a dotted name is classified like a file with
        // that extension.
        return getFileTypeFromExtension(getFileExtension(file));
    }

    public static FileType getFileType(String fileName)
    {
        // An empty name becomes a null extension, which getFileTypeFromExtension turns into Other.
        String fileExtension = TextUtils.isEmpty(fileName) ? null : getFileExtension(fileName);
        return getFileTypeFromExtension(fileExtension);
    }

    /**
     * Returns the lower-cased text after the last dot: "archive.tar.GZ" gives "gz" and ".bashrc"
     * gives "bashrc", while "name." and "README" give null.
     */
    public static String getFileExtension(String fileName)
    {
        String result = null;

        if(TextUtils.isEmpty(fileName))
        {
            return null;
        }

        if(fileName.contains("."))
        {
            int pointLastPos = fileName.lastIndexOf(".");
            // The bound check rejects a trailing dot, where substring would otherwise return an
            // empty string.
            if((pointLastPos >= 0) && (pointLastPos < fileName.length()-1))
                result = fileName.substring(pointLastPos+1).toLowerCase(Locale.ROOT);
        }

        return result;
    }

    public static String getFileExtension(File file)
    {
        String name = file.getName();
        return getFileExtension(name);
    }

    public static FileType getFileTypeFromExtension(String extension)
    {
        FileType type = FileType.Other;

        if(!TextUtils.isEmpty(extension))
        {

            // Lower-casing with Locale.ROOT keeps the result independent of the device language,
            // so an upper-case extension matches the lower-case keys under any locale.
            String extensionLowerCase = extension.toLowerCase(Locale.ROOT);
            FileType lookupResult = sLookupFileType.get(extensionLowerCase);
            if(lookupResult != null)
            {
                type = lookupResult;
            }
        }
        return type;
    }

    public static String getMimeType(File file)
    {
        return getMimeType(getFileExtension(file));
    }

    /**
     * Returns null for extensions MimeTypeMap does not know, including the null that
     * getFileExtension gives for names without one.
     */
    public static String getMimeType(String extension)
    {
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.getMimeTypeFromExtension(extension);
    }

    public static boolean isMediaFile(FileType fileType)
    {
        return fileType == FileType.Image || fileType == FileType.Audio_Video;
    }

    private static File getDownloadDirectory(final Context context, final String relativePath) {
        // Resolves to filesDir/Download, or filesDir/Download/relativePath when a non-empty
        // relative path is given; nothing is created on disk here.
        File appDirectory = new File(context.getApplicationContext().getFilesDir(), DIRECTORY_DOWNLOADS);

        if (!TextUtils.isEmpty(relativePath)) {
            appDirectory = new File(appDirectory, relativePath);
        }

        return appDirectory;
    }

    public static boolean removeDownloadDirectory(final Context context) {
        try {
            File appDirectory = getDownloadDirectory(context, null);
            // deleteRecursively returns false if any entry could not be deleted, and a thrown
            // exception is logged and also reported as false.
            return FilesKt.deleteRecursively(appDirectory);
        } catch (Exception ex) {
            Timber.tag(TAG).d(ex);
            return false;
        }
    }

    public static File getOrCreateDownloadDirectory(final Context context, final String relativePath) {
        File appDirectory = getDownloadDirectory(context, relativePath);

        if (!appDirectory.exists()) {
            // mkdirs also creates missing parent folders, such as Download itself when a relative
            // path is given.
            appDirectory.mkdirs();
        }

        return appDirectory;
    }

    public static String getNewPictureFilename() {
        // Locale.US keeps the digits in the name ASCII whatever the device language; the name only
        // has second precision, so two calls within the same second give the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return "JPEG_" + timeStamp + ".jpg";
    }

    private static File getPicturesDirectory(final Context context, final String relativePath) {
        // Same layout as the download folder, rooted at filesDir/Pictures.
        File appDirectory = new File(context.getApplicationContext().getFilesDir(), DIRECTORY_PICTURES);

        if (!TextUtils.isEmpty(relativePath)) {
            appDirectory = new File(appDirectory, relativePath);
        }

        return appDirectory;
    }

    public static boolean removePicturesDirectory(final Context context) {
        try {
            File appDirectory = getPicturesDirectory(context, null);
            // Deletes the whole Pictures folder with any relative subfolders, reporting failure
            // the same way as the download folder.
            return FilesKt.deleteRecursively(appDirectory);
        } catch (Exception ex) {
            Timber.tag(TAG).d(ex);
            return false;
        }
    }

    public static File getOrCreatePicturesDirectory(final Context context, final String relativePath) {
        File appDirectory = getPicturesDirectory(context, relativePath);

        if (!appDirectory.exists()) {
            appDirectory.mkdirs();
        }

        return appDirectory;
    }

}
