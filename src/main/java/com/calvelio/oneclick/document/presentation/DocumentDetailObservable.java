/*
 * Exposes one document to data-binding layouts for a detail view: its filename, a background color
 * for the file-type circle, and a setter that draws a tinted type icon into an ImageView. Every
 * value is taken from the Document once, in the constructor, and the fields are final. Folders
 * have no extension and use the folder color and icon instead of the extension-based ones.
 */
package com.calvelio.oneclick.document.presentation;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter;
import com.calvelio.oneclick.common.utils.DrawableUtils;
import com.calvelio.oneclick.common.utils.FileUtils;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.document.model.DocumentType;

public class DocumentDetailObservable extends BaseObservable {

    private final Document mDocument;
    private final String mFilename;
    private final String mFileExtension;
    private final DocumentType mType;

    public DocumentDetailObservable(Document document) {
        mDocument = document;
        mFilename = document.getFileName();
        // Folders get no extension, so mFileExtension stays null for them, and
        // getFileTypeCircleColor passes that null to FileUtils.
        mFileExtension = document.getType() == DocumentType.Folder ? null : FileUtils.getFileExtension(document.getFileName());
        mType = document.getType();
    }

    public Document getDocument() {
        return mDocument;
    }

    @Bindable
    public int getFileTypeCircleColor() {
        return FileUtils.getBackgroundColorFromExtension(mFileExtension);
    }

    @Bindable
    public ImageDrawableSetter getFileTypeDrawableSetter() {
        // A new setter is returned on each call. It needs the ImageView's context to resolve and
        // tint the icon, so the lookup runs when the binding applies it to a view, not when this
        // getter is called.
        return new ImageDrawableSetter() {
            @Override
            public void setImageDrawable(ImageView imageView) {

                int foregroundColor = mType == DocumentType.Folder
                        ? FileUtils.getForegroundColorFolder()
                        : FileUtils.getForegroundColorFromExtension(mFileExtension);
                int iconRes = mType == DocumentType.Folder
                        ? FileUtils.getIconFolder()
                        : FileUtils.getIconFromExtension(mFileExtension);

                Drawable drawable = DrawableUtils.getTintedDrawable(imageView.getContext(), iconRes, foregroundColor);
                imageView.setImageDrawable(drawable);
            }
        };
    }

    @Bindable
    public String getFilename() {
        return mFilename;
    }
}
