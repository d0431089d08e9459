/*
 * Reads an image's pixel dimensions from a content Uri without decoding its pixels, and computes a
 * target size that fits one of four fixed limits while keeping the aspect ratio. The flags pick
 * the limit: FHD 1920, HD 1280, qHD 960, THUMBNAIL 150. The limit is applied to whichever side is
 * longer, and the other side is scaled by the same ratio. A caller would typically pass the
 * outWidth and outHeight from getBitmapSize into getResolutionForImage.
 */
package com.calvelio.oneclick.common.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class ImageUtils {
    public static final int FHD = 1;
    public static final int HD = 2;
    public static final int qHD = 3;
    public static final int THUMBNAIL = 4;

    /**
     * Tag under which Timber logs the stream errors caught below.
     */
    private static final String TAG = ImageUtils.class.getSimpleName();


    /**
     * Returns the options holding outWidth and outHeight, or null when the Uri cannot be opened.
     */
    public static BitmapFactory.Options getBitmapSize(Context context, Uri contentUri) {
        InputStream input = null;
        BitmapFactory.Options options;
        try {
            options = new BitmapFactory.Options();
            // With bounds-only decoding, BitmapFactory fills in the size fields and allocates no
            // bitmap, so even very large images are cheap to measure.
            options.inJustDecodeBounds = true;
            input = context.getContentResolver().openInputStream(contentUri);
            BitmapFactory.decodeStream(input, null, options);
        } catch (FileNotFoundException ex) {
            Timber.tag(TAG).e(ex);
            options = null;
        } finally {
            // The stream is closed in finally so it is released whether or not decoding succeeded;
            // a failure to close is only logged.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                    Timber.tag(TAG).e(ex);
                }
            }
        }
        return options;
    }

    /**
     * Returns a two-element array {width, height}; the side that is not fixed to the limit is
     * truncated by the int cast.
     */
    public static int[] getResolutionForImage(
            int resolutionFlag,
            int originalImageWidth,
            int originalImageHeight) {
        int targetWidth = originalImageWidth; // Known flags keep the original size when it already fits the limit
        int targetHeight = originalImageHeight;
        float aspectRation;

        // A portrait image is limited by its height; a square or landscape image falls to the
        // width branch.
        if (originalImageHeight > originalImageWidth) {
            // Worked example: 2000x4000 with FHD gives a ratio of 2.0, so the height becomes 1920
            // and the width 1920 / 2.0 = 960.
            aspectRation = ((float) originalImageHeight / originalImageWidth);
            switch (resolutionFlag) {
                case ImageUtils.FHD:
                    if (originalImageHeight > 1920) {
                        targetHeight = 1920;
                        targetWidth = (int) (1920.0F / aspectRation);
                    }
                    break;

                case ImageUtils.HD:
                    if (originalImageHeight > 1280) {
                        targetHeight = 1280;
                        targetWidth = (int) (1280.0F / aspectRation);
                    }
                    break;

                case ImageUtils.qHD:
                    if (originalImageHeight > 960) {
                        targetHeight = 960;
                        targetWidth = (int) (960.0F / aspectRation);
                    }
                    break;

                case ImageUtils.THUMBNAIL:
                    if (originalImageHeight > 150) {
                        targetHeight = 150;
                        targetWidth = (int) (150.0F / aspectRation);
                    }
                    break;

                default:
                    // Unknown flag yields a zero size
                    targetWidth = 0;
                    targetHeight = 0;
                    break;
            }
        } else {
            // Worked example: 4000x2000 with HD gives a ratio of 2.0, so the width becomes 1280
            // and the height 1280 / 2.0 = 640.
            aspectRation = ((float) originalImageWidth / originalImageHeight);
            switch (resolutionFlag) {
                case ImageUtils.FHD:
                    if (originalImageWidth > 1920) {
                        targetWidth = 1920;
                        targetHeight = (int) (1920.0F / aspectRation);
                    }
                    break;

                case ImageUtils.HD:
                    if (originalImageWidth > 1280) {
                        targetWidth = 1280;
                        targetHeight = (int) (1280.0F / aspectRation);
                    }
                    break;

                case ImageUtils.qHD:
                    if (originalImageWidth > 960) {
                        targetWidth = 960;
                        targetHeight = (int) (960.0F / aspectRation);
                    }
                    break;

                case ImageUtils.THUMBNAIL:
                    if (originalImageWidth > 150) {
                        targetWidth = 150;
                        targetHeight = (int) (150.0F / aspectRation);
                    }
                    break;

                default:
                    // Unknown flag yields a zero size
                    targetWidth = 0;
                    targetHeight = 0;
                    break;
            }
        }
        return new int[]{targetWidth, targetHeight};
    }
}
