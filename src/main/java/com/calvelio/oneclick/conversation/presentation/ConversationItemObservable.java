/*
 * Wraps one conversation item for data binding in a list row, exposing its fields as bindable
 * strings, text-appearance resources, swipe resources and setters that fill a TextView or
 * ImageView when the binding calls them. setSearchText stores case-insensitive literal match
 * ranges in the title and shown message, and the subject and body setters turn those ranges into
 * highlight spans each time they run. Archived state is cached from the item, changed through
 * setIsArchived or refreshArchived, and picks the swipe icon, tint and background. Read state
 * comes from the unread count and picks read or unread styles. Each state change calls
 * notifyChange, so bindings re-read every property.
 */
package com.calvelio.oneclick.conversation.presentation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.common.presentation.drawables.TextDrawable;
import com.calvelio.oneclick.common.utils.AvatarUtils;
import com.calvelio.oneclick.conversation.model.ConversationItem;
import com.calvelio.oneclick.conversation.model.RelatedObjectType;
import com.calvelio.oneclick.images.PortalPicasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import timber.log.Timber;

public class ConversationItemObservable extends BaseObservable {
    private static final String TAG = ConversationItemObservable.class.getSimpleName();

    /**
     * The wrapped item; equals and hashCode depend on it, together with the archived flag and the
     * search text.
     */
    private final ConversationItem mItem;

    /**
     * Null until the first avatar bind, then cached so later binds reuse the same color and do not
     * recompute it from the item.
     */
    private Integer mAvatarColor;
    /**
     * Cached copy of whether the item has an archived date; it changes only through setIsArchived
     * or refreshArchived.
     */
    private boolean mIsArchived;
    private final PortalPicasso mPicasso;

    /**
     * Kept in the case the caller gave, though setSearchText compares it in lower case.
     */
    private String mSearchText;
    /**
     * Each pair is a start offset (inclusive) and end offset (exclusive) of one match in the
     * title; getSubjectSpannable reads them.
     */
    private List<Pair<Integer, Integer>> mSearchResultsSubject = new ArrayList<>();
    /**
     * Same as the subject ranges, but for the message text shown in the row; getBodySpannable
     * reads them.
     */
    private List<Pair<Integer, Integer>> mSearchResultsContent = new ArrayList<>();

    public ConversationItemObservable(ConversationItem item, PortalPicasso picasso) {
        mItem = item;
        mPicasso = picasso;
        mIsArchived = item.getArchivedOn() != null;
    }

    public ConversationItem getItem() {
        return mItem;
    }

    public String getConversationId() {
        return mItem.getConversationId();
    }

    @Bindable
    public String getSenderId() {
        return mItem.getPartnerId();
    }

    @Bindable
    public TextSetter getBodyTextSetter() {
        return new TextSetter() {
            @Override
            public void setText(TextView textView) {
                textView.setText(getBodySpannable(textView.getContext()));
            }
        };
    }

    @Bindable
    public String getFrom() {
        return mItem.getPartnerName();
    }

    @Bindable
    public String getSubject() {
        return mItem.getTitle();
    }

    @Bindable
    public TextSetter getSubjectTextSetter() {
        return new TextSetter() {
            @Override
            public void setText(TextView textView) {
                textView.setText(getSubjectSpannable(textView.getContext()));
            }
        };
    }

    @Bindable
    public boolean getIsArchived() {
        return mIsArchived;
    }

    @Bindable
    public boolean getHasAttachments() {
        return mItem.getAttachmentsCount() > 0;
    }

    /**
     * Find and save search results
     * @param textToSearch Search term
     */
    public void setSearchText(String textToSearch) {
        // Both sides are lowercased, so changing only the case, e.g. "Tax" to "tax", returns early
        // with no new search and no notification; matching ignores case anyway, so the ranges
        // would not change.
        String newText = textToSearch != null ? textToSearch.toLowerCase() : null;
        String currentText = mSearchText != null ? mSearchText.toLowerCase() : null;

        if (TextUtils.equals(newText, currentText))
            return;

        mSearchText = textToSearch;
        // The lists are cleared because executeSearch only appends; without this, old ranges would
        // mix with new ones.
        mSearchResultsContent.clear();
        mSearchResultsSubject.clear();

        // A null or empty term still gets here when the previous term was non-empty; executeSearch
        // then adds nothing, leaving both lists empty and removing highlights on the next bind.
        executeSearch(mItem.getMessageToShow(), mSearchText, mSearchResultsContent);
        executeSearch(mItem.getTitle(), mSearchText, mSearchResultsSubject);

        notifyChange();
    }

    private SpannableStringBuilder getSubjectSpannable(Context context) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        // Check subject for null to avoid exception
        String value = mItem.getTitle();
        if (value == null) {
            value = "";
        }
        span.append(value);

        // The ranges were computed in setSearchText from the same getTitle text, so their offsets
        // index into this builder.
        return highlightSearchResults(context, span, R.style.TextAppearance_ConversationItem_Subject_Highlight, mSearchResultsSubject);
    }

    private SpannableStringBuilder getBodySpannable(Context context) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        // Check body for null to avoid exception
        String value = mItem.getMessageToShow();
        if (value == null) {
            value = "";
        }
        span.append(value);

        return highlightSearchResults(context, span, R.style.TextAppearance_ConversationItem_Content_Highlight, mSearchResultsContent);
    }

    /**
     * Returns early on a null or empty term or content. Matches are found left to right without
     * overlap: "aa" in "aaaa" gives (0,2) and (2,4), and "re" also matches "RE".
     */
    private static void executeSearch(String content, String patternString, List<Pair<Integer, Integer>> searchResults) {
        if (TextUtils.isEmpty(patternString) || TextUtils.isEmpty(content))
            return;

        // Search term is matched literally, not as a regular expression
        Matcher matcher = Pattern.compile(Pattern.quote(patternString), Pattern.CASE_INSENSITIVE).matcher(content);

        while (matcher.find()) {
            int searchResultStart = matcher.start();
            int searchResultEnd = matcher.end();

            searchResults.add(new Pair<>(searchResultStart, searchResultEnd));
        }
    }

    public void setIsArchived(boolean isArchived) {
        if (isArchived == mIsArchived)
            return;

        mIsArchived = isArchived;
        // Every bound property is notified here, as in refreshArchived.
        notifyChange();
    }

    /**
     * Re-reads the archived date from the item, for callers that changed the item directly rather
     * than calling setIsArchived.
     */
    public void refreshArchived() {
        boolean archived = mItem.getArchivedOn() != null;
        if (archived == mIsArchived)
            return;

        mIsArchived = archived;
        notifyChange();
    }

    /**
     * Only the first call's context is used; later calls return the cached value.
     */
    private int getAvatarColor(Context context) {
        if (mAvatarColor == null) {
            mAvatarColor = AvatarUtils.getAvatarColor(context, mItem.getRandomColorNumber());
        }

        return mAvatarColor;
    }

    @Bindable
    public ImageDrawableSetter getAvatarDrawableSetter() {
        return new ImageDrawableSetter() {
            @Override
            public void setImageDrawable(ImageView imageView) {
                final RelatedObjectType relatedObjectType = RelatedObjectType.get(getItem().getRelatedObjectType());
                // A related object gets an icon instead of a photo; the pending image request for
                // this view is cancelled first so a late load cannot replace the icon.
                if (relatedObjectType != null) {
                    mPicasso.get().cancelRequest(imageView);
                    // CENTER keeps the icon drawable at its own size rather than cropping it.
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    imageView.setImageDrawable(getRelationAvatar(relatedObjectType, imageView.getContext()));
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    int color = getAvatarColor(imageView.getContext());
                    // The letter avatar built from the partner name and cached color serves as the
                    // placeholder, the error image and the fallback.
                    Drawable defaultAvatar = AvatarUtils.getAvatarDefaultDrawableListItem(imageView.getContext(), mItem.getPartnerName(), color);
                    String partnerId = mItem.getPartnerId();

                    // A network load is made only when there is a partner id; the loaded image is
                    // cropped to a circle.
                    if (!TextUtils.isEmpty(partnerId)) {
                        mPicasso.loadOrganizationAvatar(partnerId)
                                .fit()
                                .centerCrop()
                                .transform(new CropCircleTransformation())
                                .placeholder(defaultAvatar)
                                .error(defaultAvatar)
                                .into(imageView);
                    } else {
                        // Cancelling here keeps an earlier load for this view from overwriting the
                        // default avatar.
                        mPicasso.get().cancelRequest(imageView);
                        imageView.setImageDrawable(defaultAvatar);
                    }
                }
            }
        };
    }

    private Drawable getRelationAvatar(RelatedObjectType relatedObjectType, Context context) {
        // Document gets the file icon; every other type gets the calendar-check icon. The icon
        // font is set below before the text is assigned.
        int icon = relatedObjectType == RelatedObjectType.Document? R.string.font_awesome_file: R.string.font_awesome_calendar_check;
        TextDrawable td = new TextDrawable(context);
        td.setTextSizeRes(R.dimen.text_size_listRow_fontAwesome_avatar);
        td.setTextColor(ContextCompat.getColor(context, R.color.wkcolor_gray85));
        td.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        td.setTypeface(ResourcesCompat.getFont(context, R.font.fa_regular_400));

        td.setText(context.getResources().getText(icon));
        return td;
    }

    @Bindable
    public TextSetter getTitle1RightTextSetter() {
        return new TextSetter() {
            @Override
            public void setText(final TextView textView) {
                textView.setText(getTitle1RightSpannable(textView.getContext(), textView.getLineHeight()), TextView.BufferType.SPANNABLE);
            }
        };
    }

    @SuppressWarnings("deprecation")
    private SpannableStringBuilder getTitle1RightSpannable(Context context, int lineHeight) {
        SpannableStringBuilder span = new SpannableStringBuilder();

        try {
            String receivedOn = getReceivedOnFormatted(context);
            if (TextUtils.isEmpty(receivedOn)) {
                // A single space keeps the text non-empty, so the style span still covers one
                // character.
                receivedOn = " ";
            }

            int endOfIcon1 = receivedOn.length();
            span.append(receivedOn);

            int textAppearance;
            if (isRead()) {
                textAppearance = R.style.TextAppearance_ConversationItem_Date_Read;
            } else {
                textAppearance = R.style.TextAppearance_ConversationItem_Date;
            }
            TextAppearanceSpan dateFontSpan = new TextAppearanceSpan(context, textAppearance);

            span.setSpan(dateFontSpan, 0, endOfIcon1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (ParseException e) {
            Timber.tag(TAG).d(e);
        }

        return span;
    }

    private String getReceivedOnFormatted(Context context) throws ParseException {
        Date receivedOn = mItem.getLastMessageTimeStamp();

        if (receivedOn == null) {
            return null;
        }

        // The timestamp is formatted with this pattern and parsed back, which is where
        // ParseException can come from. The resulting milliseconds go to
        // getRelativeTimeSpanString, which renders them relative to now, e.g. "5 minutes ago".
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        String clean = simpl.format(receivedOn);
        String desiredDate = DateUtils.getRelativeTimeSpanString(context, simpl.parse(clean).getTime()).toString();

        return desiredDate;
    }

    private boolean isRead() {
        // Zero or negative unread counts mean read: 3 is unread and 0 is read.
        return mItem.getUnreadMessagesCount() <=0;
    }


    /**
     * Highlight found search terms in a spannable string builder
     * @param context Android context
     * @param currentSpan Spannable string builder for the item string
     * @param style Style to be assigned as span on search result
     * @param searchResults List of index pairs with search results
     * @return Modified string builder with styles applied on found terms
     */
    private static SpannableStringBuilder highlightSearchResults(Context context, SpannableStringBuilder currentSpan, int style, List<Pair<Integer, Integer>> searchResults) {
        // With no matches, the input builder is returned as it is, with no copy.
        if (searchResults.isEmpty())
            return currentSpan;

        SpannableStringBuilder finalSpan = new SpannableStringBuilder(currentSpan);

        for (Pair<Integer, Integer> searchResult : searchResults) {
            // A new span object is made for each range because setting the same span object again
            // on a Spannable moves it instead of adding a second one.
            finalSpan.setSpan(new TextAppearanceSpan(context, style), searchResult.first, searchResult.second, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return finalSpan;
    }

    @Bindable
    public int getUnreadCount() {
        return mItem.getUnreadMessagesCount();
    }

    @Bindable
    public int getTextStyleFrom() {
        int textStyle;

        // Only the unread count decides between the read and unread sender styles; the subject and
        // body getters below use the same rule.
        if (isRead()) {
            textStyle = R.style.TextAppearance_ConversationItem_Sender_Read;
        } else {
            textStyle = R.style.TextAppearance_ConversationItem_Sender;
        }

        return textStyle;
    }

    @Bindable
    public int getTextStyleSubject() {
        int textStyle;

        // Determine styles for item displays
        // Apply bold if unread messages in thread
        if (isRead()) {
            textStyle = R.style.TextAppearance_ConversationItem_Subject_Read;
        } else {
            textStyle = R.style.TextAppearance_ConversationItem_Subject;
        }

        return textStyle;
    }

    @Bindable
    public int getTextStyleBody() {
        int textStyle;

        // Determine styles for item displays
        // Apply bold if unread messages in thread
        if (isRead()) {
            textStyle = R.style.TextAppearance_ConversationItem_Content_Read;
        } else {
            textStyle = R.style.TextAppearance_ConversationItem_Content;
        }

        return textStyle;
    }

    @Bindable
    public int getSwipeLeftImage() {
        return getSwipeImage();
    }

    @Bindable
    public int getSwipeLeftBackground() {
        return getSwipeBackground();
    }

    @Bindable
    public int getSwipeLeftImageTint() {
        return getSwipeImageTint();
    }

    @Bindable
    public int getSwipeRightImage() {
        // Client apps get the archive or undo action on both swipe sides; other app types get a
        // trash icon on the right, with a red background below.
        if (AppConfiguration.APP_TYPE.isClient()) {
            return getSwipeImage();
        } else {
            return R.string.font_awesome_trash;
        }
    }

    @Bindable
    public int getSwipeRightImageTint() {
        return getSwipeImageTint();
    }

    @Bindable
    public int getSwipeRightBackground() {
        if (AppConfiguration.APP_TYPE.isClient()) {
            return getSwipeBackground();
        } else {
            return R.color.wkcolor_red;
        }
    }

    private int getSwipeImage() {
        int itemSwipeImage;
        // Archived items show the undo icon and others the archive icon; the tint and background
        // helpers below switch on the same flag.
        if (getIsArchived()) {
            itemSwipeImage = R.string.font_awesome_undo;
        } else {
            itemSwipeImage = R.string.font_awesome_archive;
        }
        return itemSwipeImage;
    }

    private int getSwipeImageTint() {
        int itemSwipeImageTint;
        if (getIsArchived()) {
            itemSwipeImageTint = R.color.conversations_swipe_undo_foreground;
        } else {
            itemSwipeImageTint = R.color.conversations_swipe_archive_foreground;
        }
        return itemSwipeImageTint;
    }

    private int getSwipeBackground() {
        int itemSwipeBackground;
        if (getIsArchived()) {
            itemSwipeBackground = R.color.conversations_swipe_undo_background;
        } else {
            itemSwipeBackground = R.color.conversations_swipe_archive_background;
        }
        return itemSwipeBackground;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match is required, so a subclass instance is never equal to a
        // ConversationItemObservable.
        if (o == null || getClass() != o.getClass()) return false;
        ConversationItemObservable that = (ConversationItemObservable) o;
        // Search text is compared with case, so two wrappers differing only in its case are
        // unequal even though setSearchText treats them as the same term. The avatar color and
        // match ranges are not compared.
        return mIsArchived == that.mIsArchived &&
                mItem.equals(that.mItem) && Objects.equals(mSearchText, that.mSearchText);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects share a hash.
        return Objects.hash(mItem, mIsArchived, mSearchText);
    }

}
