/*
 * Wraps a Document as a bindable list item: name, category, creator, read-state text styles, a
 * relative creation date, swipe visuals and the set of action buttons offered for the item. Most
 * fields are copied once in the constructor. Workflow steps and circles can be replaced later
 * through setAdditionalData, which rebuilds the action buttons and notifies all bindings.
 * Read-only status, and with it the edit button variant, comes from the document together with the
 * current circles.
 */
package com.calvelio.oneclick.document.presentation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonConfiguration;
import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.common.utils.FileUtils;
import com.calvelio.oneclick.document.kotlin.model.DocumentExtKt;
import com.calvelio.oneclick.document.kotlin.presentation.ActionButtonConfigurationFactory;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.document.model.DocumentType;
import com.calvelio.oneclick.workflow.model.WorkflowSteps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import timber.log.Timber;

public class DocumentItemObservable extends BaseObservable {

    private static final String TAG = "DocumentItemObservable";

    /**
     * setupActionButtons replaces this empty HashSet with a new LinkedHashSet before the
     * constructor returns, so iteration follows insertion order.
     */
    private Set<ActionButtonConfiguration> mActionButtons = new HashSet<>();

    private final Document mDocument;
    private final String mId;
    private final String mBlobId;
    private final String mFileExtension;
    private final String mName;
    private final String mWorkflowStepId;
    private final String mCategory;
    private final String mCreatedBy;
    private final Boolean mHasBeenRead;
    private final DocumentType mType;
    private final Date mCreatedOn;
    private final boolean mConversationEnabled;

    /**
     * These are not final because setAdditionalData replaces them together with the action
     * buttons.
     */
    private WorkflowSteps mWorkflowSteps;
    private Circles mCircles;

    public DocumentItemObservable(Document document, WorkflowSteps workflowSteps, Circles circles,
                                  boolean conversationEnabled) {
        mDocument = document;
        mWorkflowSteps = workflowSteps;
        mCircles = circles;
        mConversationEnabled = conversationEnabled;

        mId = document.getId();
        mBlobId = document.getBlobId();
        // Folders have no extension, so this stays null for them.
        mFileExtension = document.getType() == DocumentType.Folder ? null : FileUtils.getFileExtension(document.getFileName());
        mName = document.getName();
        mWorkflowStepId = document.getWorkflowStepId();
        mHasBeenRead = document.isHasBeenRead();
        mCategory = document.getLabel();
        mCreatedOn = document.getCreated();
        mCreatedBy = document.getCreatedByOrganizationName();
        mType = document.getType();

        // This must run after the assignments above, because setupActionButtons reads mType,
        // mConversationEnabled and mDocument.
        setupActionButtons(circles);
    }

    public Document getDocument() {
        return mDocument;
    }

    public String getId() {
        return mId;
    }

    public String getBlobId() {
        return mBlobId;
    }

    public DocumentType getType() {
        return mType;
    }

    @Bindable
    public String getFileExtension() {
        return mFileExtension;
    }

    @Bindable
    public ImageDrawableSetter getFileStateDrawableSetter() {
        // The drawable is resolved when the setter is applied to a view. When getStateIcon yields
        // null, the image is set to null, which clears any previous icon.
        return new ImageDrawableSetter() {
            @Override
            public void setImageDrawable(ImageView imageView) {
                Integer stateIcon = getStateIcon();
                Drawable drawable = stateIcon != null ? AppCompatResources.getDrawable(imageView.getContext(), stateIcon) : null;
                imageView.setImageDrawable(drawable);
            }
        };
    }

    /**
     * Read-only status is computed from the document and the circles passed in, so it changes when
     * setAdditionalData supplies new circles.
     */
    private boolean isReadOnly(Circles circles) {
        return DocumentExtKt.isReadOnly(mDocument, circles);
    }

    public boolean isReadOnly() {
        return isReadOnly(mCircles);
    }

    @Bindable
    public String getName() {
        return mName;
    }

    @Bindable
    @StyleRes
    public int getTextStyleName() {
        // mHasBeenRead is unboxed here, so it must be non-null. Read items get the _Read text
        // appearance variant.
        return mHasBeenRead
                ? R.style.TextAppearance_DocumentItem_Name_Read
                : R.style.TextAppearance_DocumentItem_Name;
    }

    @Bindable
    public String getCategory() {
        return mCategory;
    }

    @Bindable
    public String getCreatedBy() {
        return mCreatedBy;
    }

    @Bindable
    @StyleRes
    public int getTextStyleCategory() {
        return mHasBeenRead
                ? R.style.TextAppearance_DocumentItem_Category_Read
                : R.style.TextAppearance_DocumentItem_Category;
    }

    @Bindable
    @StyleRes
    public int getTextStyleCreatedBy() {
        return mHasBeenRead
                ? R.style.TextAppearance_DocumentItem_CreatedBy_Read
                : R.style.TextAppearance_DocumentItem_CreatedBy;
    }

    @Bindable
    public TextSetter getTitle1RightTextSetter() {
        return new TextSetter() {
            @Override
            public void setText(TextView textView) {
                textView.setText(getTitle1RightSpannable(textView.getContext()), TextView.BufferType.SPANNABLE);
            }
        };
    }

    /**
     * Both swipe directions use the same delete icon and tint from getSwipeImage and
     * getSwipeImageTint. Only the left side has text and a text style.
     */
    @Bindable
    public int getSwipeLeftImage() {
        return getSwipeImage();
    }

    @Bindable
    @ColorRes
    public int getSwipeLeftImageTint() {
        return getSwipeImageTint();
    }

    @Bindable
    @StringRes
    public int getSwipeLeftTextId() {
        return R.string.documents_swipeLeft_text;
    }

    @Bindable
    public int getSwipeRightImage() {
        return getSwipeImage();
    }

    @Bindable
    @ColorRes
    public int getSwipeRightImageTint() {
        return getSwipeImageTint();
    }

    @Bindable
    @StyleRes
    public int getTextStyleSwipeLeft() {
        return R.style.TextAppearance_DocumentItem_SwipeLeft;
    }


    /**
     * Stores the new lookups and rebuilds the action buttons against the new circles, switching
     * between Edit and EditReadOnly as needed. It then calls notifyChange, so every bound property
     * is re-read, not just one.
     */
    public void setAdditionalData(WorkflowSteps workflowSteps, Circles circles) {
        mWorkflowSteps = workflowSteps;
        mCircles = circles;
        setupActionButtons(circles);
        notifyChange();
    }

    private SpannableStringBuilder getTitle1RightSpannable(Context context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // On a ParseException the error is logged and the empty builder is returned, so the view
        // shows no date.
        try {
            String text = getReceivedOnFormatted(context);
            // A null creation date gives null text. Replacing it with a single space leaves the
            // span one character to cover: for text " ", start is 0 and end is 1.
            if (TextUtils.isEmpty(text)) {
                text = " ";
            }
            int start = 0;
            int end = start + text.length();
            spannableStringBuilder.append(text);
            spannableStringBuilder.setSpan(new TextAppearanceSpan(context, R.style.TextAppearance_MailItem_Date),
                    start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        } catch (ParseException e) {
            Timber.tag(TAG).d(e);
        }
        return spannableStringBuilder;
    }

    private String getReceivedOnFormatted(Context context) throws ParseException {
        if (mCreatedOn == null) {
            return null;
        }

        // Formats mCreatedOn with a millisecond pattern in the default locale and parses it back
        // with the same formatter. The resulting time is turned into text relative to now, such as
        // a count of minutes or days ago.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        Date date = formatter.parse(formatter.format(mCreatedOn));
        return DateUtils.getRelativeTimeSpanString(context, date.getTime()).toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DocumentItemObservable that = (DocumentItemObservable) o;
        // Each listed field must match. mCircles and mActionButtons are not compared, so two items
        // that differ only in circles or buttons are equal.
        return !(!Objects.equals(mDocument, that.mDocument) ||
                !Objects.equals(mId, that.mId) ||
                !Objects.equals(mBlobId, that.mBlobId) ||
                !Objects.equals(mFileExtension, that.mFileExtension) ||
                !Objects.equals(mWorkflowStepId, that.mWorkflowStepId) ||
                !Objects.equals(mName, that.mName) ||
                !Objects.equals(mCategory, that.mCategory) ||
                !Objects.equals(mCreatedBy, that.mCreatedBy) ||
                !Objects.equals(mHasBeenRead, that.mHasBeenRead) ||
                !Objects.equals(mCreatedOn, that.mCreatedOn) ||
                mType != that.mType ||
                !Objects.equals(mWorkflowSteps, that.mWorkflowSteps) ||
                !Objects.equals(mConversationEnabled, that.mConversationEnabled));
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, which keeps the two consistent.
        return Objects.hash(mDocument, mId, mBlobId, mFileExtension, mWorkflowStepId, mName, mCategory, mCreatedBy, mHasBeenRead, mCreatedOn, mType, mWorkflowSteps, mConversationEnabled);
    }

    /**
     * Returns the live set, not a copy. setAdditionalData swaps in a new set, so a reference
     * obtained earlier keeps the old buttons.
     */
    public Set<ActionButtonConfiguration> getActionButtons() {
        return mActionButtons;
    }

    /**
     * For a Document the order is Open, Message (only when conversations are enabled), Edit or
     * EditReadOnly, Share, Download, Delete. For a Folder it is Open, Rename, Delete. Any other
     * type gets only Open and Delete.
     */
    private void setupActionButtons(Circles circles) {
        mActionButtons = new LinkedHashSet<>();
        mActionButtons.add(ActionButtonConfigurationFactory.createOpen());
        if (mType == DocumentType.Document) {
            if (mConversationEnabled) {
                mActionButtons.add(ActionButtonConfigurationFactory.createMessage());
            }
            mActionButtons.add(isReadOnly(circles) ? ActionButtonConfigurationFactory.createEditReadOnly() : ActionButtonConfigurationFactory.createEdit());
            mActionButtons.add(ActionButtonConfigurationFactory.createShare());
            mActionButtons.add(ActionButtonConfigurationFactory.createDownload());
        } else if (mType == DocumentType.Folder) {
            mActionButtons.add(ActionButtonConfigurationFactory.createRename());
        }
        mActionButtons.add(ActionButtonConfigurationFactory.createDelete());
    }

    /**
     * Searches linearly in insertion order and returns the first button whose id matches, or null
     * when none does. id must be non-null because equals is called on it.
     */
    public ActionButtonConfiguration findActionButtonById(String id) {
        for (ActionButtonConfiguration actionButton : mActionButtons) {
            if (id.equals(actionButton.getId())) {
                return actionButton;
            }
        }
        return null;
    }

    private Integer getStateIcon() {
        return null;
    }

    /**
     * The delete icon and its tint are shared by both swipe sides through the public left and
     * right swipe getters.
     */
    @Bindable
    private int getSwipeImage() {
        return R.drawable.ic_delete_black;
    }

    @ColorRes
    @Bindable
    private int getSwipeImageTint() {
        return R.color.document_foreground_swipe_left;
    }
}
