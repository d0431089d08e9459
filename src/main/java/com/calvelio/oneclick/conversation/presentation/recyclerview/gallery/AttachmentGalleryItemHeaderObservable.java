/*
 * Represents a date header row in the attachment gallery. Its id is the date's millisecond
 * timestamp, so headers for the same instant count as one entry. The label is formatted when a
 * view binds it and kept in mFormattedDate, which also takes part in equality.
 * refreshFormattedDate makes bound views run that formatting again, so a label such as today can
 * be recomputed.
 */
package com.calvelio.oneclick.conversation.presentation.recyclerview.gallery;

import android.content.Context;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.common.utils.DateUtils;

import java.util.Date;
import java.util.Objects;

public class AttachmentGalleryItemHeaderObservable extends BaseObservable implements AttachmentGalleryItem {

  private final Date mDate;
  private boolean mIsSelected;
  private final String mId;
  private String mFormattedDate;

  public AttachmentGalleryItemHeaderObservable(Date date) {
    this(date, false);
  }

  public AttachmentGalleryItemHeaderObservable(Date date, boolean isSelected) {
    mDate = date;
    // A null date throws here. A date at 1000 ms, for example, gives the id "1000".
    mId = String.valueOf(date.getTime());
    mIsSelected = isSelected;
  }

  @Override
  public String getId() {
    return mId;
  }

  @Bindable
  @Override
  public boolean isSelected() {
    return mIsSelected;
  }

  @Bindable
  @Override
  public void setSelected(boolean selected) {
    mIsSelected = selected;
    notifyChange();
  }

  public void toggleSelected() {
    setSelected(!mIsSelected);
  }

  @Override
  public Date getDate() {
    return mDate;
  }

  @Override
  public boolean areItemsTheSame(AttachmentGalleryItem newItem) {
    if (newItem.getItemType() == getItemType()) {
      // The cast assumes that every item reporting TYPE_HEADER is this class. Two headers match
      // when their timestamps are equal.
      return Objects.equals(this.mId, ((AttachmentGalleryItemHeaderObservable)newItem).mId);
    }
    return false;
  }

  @Override
  public boolean areContentsTheSame(AttachmentGalleryItem newItem) {
    if (newItem.getItemType() == getItemType()) {
      return this.equals(newItem);
    }
    return false;
  }

  @Bindable
  public TextSetter getContentTextSetter() {
    return new TextSetter() {
      @Override
      public void setText(TextView view) {
        // Stored so that equals and hashCode see the text most recently shown.
        mFormattedDate = getDateFormatted(view.getContext(), mDate);
        view.setText(mFormattedDate);
      }
    };
  }

  /**
   * Notifies a single property instead of calling notifyChange, so only bindings on that id are
   * evaluated again.
   */
  public void refreshFormattedDate() {
    // Generated data binding property id
    notifyPropertyChanged(31);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AttachmentGalleryItemHeaderObservable that = (AttachmentGalleryItemHeaderObservable) o;
    // Because mFormattedDate is compared, a header that has been bound differs from an unbound one
    // with the same date and selection.
    return mIsSelected == that.mIsSelected
            && mDate.equals(that.mDate)
            && mId.equals(that.mId)
            && Objects.equals(mFormattedDate, that.mFormattedDate);
  }

  @Override
  public int hashCode() {
    return Objects.hash(mDate, mIsSelected, mId, mFormattedDate);
  }

  private static String getDateFormatted(Context context, Date date) {
    long time = date.getTime();
    // Today's date shows the localized today string and any other date shows the date with its
    // year. Both are upper-cased using the default locale.
    return (DateUtils.isToday(time) ? context.getString(R.string.messages_messageHeader_today) :
            DateUtils.formatDateWithYear(context, time)).toUpperCase();
  }

  @Override
  public int getItemType() {
    return TYPE_HEADER;
  }
}
