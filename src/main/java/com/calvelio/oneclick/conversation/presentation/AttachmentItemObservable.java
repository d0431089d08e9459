/*
 * Wraps one message attachment for data binding and exposes its file name, readable size,
 * thumbnail loading data and an optional timestamp. The thumbnail data and callback stay null
 * until setBlobInfoObservable attaches a BlobInfoObservable, and that call notifies every binding.
 * The size and time are returned as TextSetter objects, so the formatting runs at bind time with
 * the target view's context. equals and hashCode cover the item, the blob info and the date, and
 * the containing message's equality depends on them.
 */
package com.calvelio.oneclick.conversation.presentation;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.blob.presentation.BlobInfoObservable;
import com.calvelio.oneclick.common.presentation.components.LoadingImageCallback;
import com.calvelio.oneclick.common.presentation.components.LoadingImageData;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.common.utils.DateUtils;
import com.calvelio.oneclick.conversation.model.AttachmentItem;

import java.util.Date;
import java.util.Objects;

public class AttachmentItemObservable extends BaseObservable {

    private final AttachmentItem mItem;
    private BlobInfoObservable mBlobInfoObservable;
    /**
     * This is null for every attachment except the last one of a message, because
     * BaseMessageItemObservable passes the timestamp only to the final item. It drives getHasTime.
     */
    private Date mDate;

    public AttachmentItemObservable(AttachmentItem item, Date date) {
        mItem = item;
        mDate = date;
    }

    public AttachmentItem getItem() {
        return mItem;
    }

    public String getAttachmentId() {
        return mItem.getId();
    }

    public String getBlobId() {
        return mItem.getBlobId();
    }

    @Bindable
    public String getName() {
        return mItem.getFilename();
    }

    /**
     * This returns null until a BlobInfoObservable has been attached.
     */
    @Bindable
    public LoadingImageData getLoadingImageData() {
        return null != mBlobInfoObservable ?
                mBlobInfoObservable.getLoadingImageData() : null;
    }

    @Bindable
    public LoadingImageCallback getLoadingImageCallback() {
        return null != mBlobInfoObservable ?
                mBlobInfoObservable.getLoadingImageCallback() : null;
    }

    public void setBlobInfoObservable(BlobInfoObservable blobInfoObservable) {
        mBlobInfoObservable = blobInfoObservable;
        // notifyChange refreshes all bindable properties, because both the image data and the
        // image callback depend on the new object.
        notifyChange();
    }

    @Bindable
    public TextSetter getSizeTextSetter() {
        return new TextSetter() {
            @Override
            public void setText(TextView textView) {
                final Context context = textView.getContext();
                // The byte count is turned into a short unit string for the view's locale, for
                // example 1500 bytes becomes roughly 1.5 kB.
                final String readable = Formatter.formatFileSize(context, mItem.getFileSizeInBytes());

                textView.setText(readable);
            }
        };
    }

    @Bindable
    public boolean getHasTime() {
        // Only show the timestamp on the last attachment
        return mDate != null;
    }

    @Bindable
    public TextSetter getTimeTextSetter() {
        return new TextSetter() {
            @Override
            public void setText(TextView textView) {
                // When there is no date, the text is set to null, which leaves the view empty.
                final String time = mDate != null ?
                        DateUtils.formatTime(textView.getContext(), mDate.getTime()) : null;
                textView.setText(time);
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AttachmentItemObservable that = (AttachmentItemObservable) o;
        // The blob info is part of equality, so attaching thumbnail data makes this wrapper, and
        // the message list that contains it, compare as changed.
        return mItem.equals(that.mItem)
                && Objects.equals(mBlobInfoObservable, that.mBlobInfoObservable)
                && Objects.equals(mDate, that.mDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mItem, mBlobInfoObservable, mDate);
    }

    @Bindable
    public int getTextStyleTitle() {
        // The value is a style resource id for the attachment name text, not a pixel size.
        return R.style.TextAppearance_AttachmentItem_Name;
    }
}
