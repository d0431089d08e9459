/*
 * Wraps one attachment FileInfo for data binding in an editor row. The name, extension and image
 * flag are computed once in the constructor. The size text and thumbnail are produced by setter
 * objects that the binding layer calls with the target view. The thumbnail has three outcomes: a
 * Uri that fails the validity check shows an error icon; a valid image is loaded through a Picasso
 * instance shared by all items and rotated by its EXIF angle; any other valid file shows a tinted
 * icon for its type. equals and hashCode cover every field, and the adapter's diffing relies on
 * them.
 */
package com.calvelio.oneclick.conversation.presentation.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.squareup.picasso.Picasso;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.io.FileInfo;
import com.calvelio.oneclick.common.io.FileType;
import com.calvelio.oneclick.common.io.kotlin.FileInfoExtKt;
import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.common.utils.DrawableUtils;
import com.calvelio.oneclick.common.utils.FileUtils;
import com.calvelio.oneclick.common.utils.kotlin.UriExtKt;

import java.io.FileNotFoundException;
import java.util.Objects;

import timber.log.Timber;

public class MessageEditorFileItemObservable extends BaseObservable {
    public static String TAG = "MessageEditorFileItemObservable";
    private static Picasso sPicasso;

    /**
     * Builds the shared Picasso on first use from the application context, so it does not keep the
     * first caller's Activity alive. The method is synchronized so two first calls at the same
     * moment cannot build two instances.
     */
    private static synchronized Picasso getPicasso(Context context) {
        if (sPicasso == null) {
            sPicasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return sPicasso;
    }
    private final FileInfo mFileInfo;

    private final boolean mIsImage;
    private final String mFileExtension;
    private final String mFileName;

    public MessageEditorFileItemObservable(@NonNull FileInfo fileInfo) {
        mFileInfo = fileInfo;
        mFileName = fileInfo.getName();
        mFileExtension = FileInfoExtKt.getExtension(fileInfo);
        // The image flag depends only on the extension, not on the file's actual content.
        mIsImage = FileUtils.getFileTypeFromExtension(mFileExtension) == FileType.Image;
    }

    public FileInfo getFileInfo() {
        return mFileInfo;
    }

    @Bindable
    public boolean isImage() {
        return mIsImage;
    }

    @Bindable
    public String getFileName() {
        return mFileName;
    }

    @Bindable
    public TextSetter getSizeTextSetter() {
        // A new setter is returned on every call. The size is formatted when the view is bound,
        // using the TextView's own context.
        return new TextSetter() {
            @Override
            public void setText(@NonNull TextView textView) {
                Context context = textView.getContext();
                long fileSize = mFileInfo.getSize();
                String fileSizeString = Formatter.formatFileSize(context, fileSize);
                textView.setText(fileSizeString);
            }
        };
    }

    @Bindable
    public ImageDrawableSetter getAttachmentDrawableSetter() {
        return new ImageDrawableSetter() {
            @Override
            public void setImageDrawable(@NonNull ImageView imageView) {
                Context context = imageView.getContext();

                // general file icon
                int iconResource = FileUtils.getIconFromExtension(mFileExtension);
                int iconBackgroundColor = FileUtils.getBackgroundColorFromExtension(mFileExtension);

                // This tinted type icon is used two ways: as the final image for non-image files,
                // and as Picasso's placeholder while an image loads.
                Drawable generalFileDrawable = DrawableUtils.getTintedDrawable(
                        context,
                        iconResource,
                        iconBackgroundColor);

                Drawable errorDrawable = androidx.appcompat.content.res.AppCompatResources
                        .getDrawable(context, R.drawable.ic_image_error);

                Uri uri = mFileInfo.getUri();
                boolean isUriValid = UriExtKt.isValid(uri, context, null);

                if (isUriValid) {
                    if (mIsImage) {
                        // gets angle for exif rotation
                        float angle = 0;
                        // If the file cannot be opened for EXIF, the error is logged and the angle
                        // stays 0, so the image still loads, just unrotated.
                        try {
                            angle = UriExtKt.getExifAngle(uri, context);
                        } catch (FileNotFoundException e) {
                            Timber.tag(TAG).e(e);
                        }

                        // custom picasso instance
                        Picasso picasso = getPicasso(context);

                        // fit() scales the image to the ImageView's measured size, and centerCrop
                        // fills that size. The error drawable replaces the placeholder if the load
                        // fails.
                        picasso.load(uri)
                                .fit()
                                .rotate(angle)
                                .centerCrop()
                                .placeholder(generalFileDrawable)
                                .error(errorDrawable)
                                .into(imageView);
                    } else {
                        // for other file types (non-image files)
                        imageView.setImageDrawable(generalFileDrawable);
                    }
                } else {
                    // the file uri is not valid
                    imageView.setImageDrawable(errorDrawable);
                }
            }
        };
    }

    @Bindable
    public String getFileExtension() {
        return mFileExtension;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageEditorFileItemObservable that = (MessageEditorFileItemObservable) o;
        // Equality also depends on FileInfo.equals, so two FileInfos that differ only in fields
        // outside this class still make the items unequal.
        return mIsImage == that.mIsImage &&
                mFileInfo.equals(that.mFileInfo) &&
                Objects.equals(mFileExtension, that.mFileExtension) &&
                Objects.equals(mFileName, that.mFileName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mFileInfo, mIsImage, mFileExtension, mFileName);
    }
}
