/*
 * Data-binding view model for one row of a client list, wrapping a ClientItem and the image loader
 * used for its avatar. It exposes name, number, hidden flag, persona glyphs, avatar, last-login
 * time and two document badges, mostly as setter objects that the bindings call with the target
 * view, so any work needing a Context runs at bind time. The badge counts are computed once in the
 * constructor by the nested badge class, which scans the client's event summaries for document
 * events in a given state. Equality depends only on the wrapped ClientItem.
 */
package com.calvelio.oneclick.client.presentation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.client.model.ClientItem;
import com.calvelio.oneclick.client.model.ClientPersona;
import com.calvelio.oneclick.common.presentation.components.AlertsBadgeFontAwesomeView;
import com.calvelio.oneclick.common.presentation.databinding.alertsbadge.AlertsBadgeFontAwesomeTextSetter;
import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.common.utils.AvatarUtils;
import com.calvelio.oneclick.globalevent.model.EventSummary;
import com.calvelio.oneclick.globalevent.model.GlobalEventState;
import com.calvelio.oneclick.globalevent.model.GlobalEventType;
import com.calvelio.oneclick.images.PortalPicasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import timber.log.Timber;

public class ClientItemObservable extends BaseObservable {

    private static final String TAG = "ClientItemObservable";

    /**
     * Source of every bindable value; the getters read it on each call instead of copying its
     * fields.
     */
    private final ClientItem mClientItem;
    /**
     * Cached avatar colour, resolved on first use by getAvatarColor.
     */
    private Integer mAvatarColor;
    private final PortalPicasso mPicasso;
    private final FontAwesomeAlertsViewDataObservable mAlertsViewDataInProgress;
    private final FontAwesomeAlertsViewDataObservable mAlertsViewDataShared;

    public ClientItemObservable(ClientItem client, PortalPicasso picasso) {
        mClientItem = client;
        mPicasso = picasso;
        // Both badges watch the same client and share the file glyph as background; they differ in
        // the event state counted and in the foreground glyph.
        mAlertsViewDataInProgress = new FontAwesomeAlertsViewDataObservable(client, GlobalEventState.IN_PROGRESS, R.string.font_awesome_sync_alt, R.string.font_awesome_file_alt);
        mAlertsViewDataShared = new FontAwesomeAlertsViewDataObservable(client, GlobalEventState.SHARED, R.string.font_awesome_share_alt, R.string.font_awesome_file_alt);
        // Counts are computed only here, since this private method has no other caller in this
        // class; later changes to the client's event summaries are not picked up by this instance.
        updateDocumentsTasksCount();
    }

    private void updateDocumentsTasksCount() {
        mAlertsViewDataInProgress.updateCount();
        mAlertsViewDataShared.updateCount();
    }

    public ClientItem getClientItem() {
        return mClientItem;
    }

    @Bindable
    public String getName() {
        return mClientItem.getName();
    }

    @Bindable
    public String getNumber() {
        return mClientItem.getExternalKey();
    }

    @Bindable
    public boolean getHidden() {
        return mClientItem.getHidden();
    }

    @Bindable
    public boolean getHasPersona() {
        // True when either a persona description exists or the persona is not Unknown. For
        // example, description "" with persona PrivateClient still returns true.
        return !TextUtils.isEmpty(mClientItem.getPersonaDescription()) ||
                mClientItem.getPersona() != ClientPersona.Unknown;
    }

    @Bindable
    public TextSetter getPersonaIconTextSetter() {
        return new TextSetter() {
            @Override
            public void setText(TextView textView) {
                // The user glyph depends only on the description text, not on the persona enum
                // value.
                if (TextUtils.isEmpty(mClientItem.getPersonaDescription())) {
                    textView.setText(null);
                } else {
                    textView.setText(R.string.font_awesome_user);
                }
            }
        };
    }

    @Bindable
    public TextSetter getPersonaDetailIconTextSetter() {
        return new TextSetter() {
            @Override
            public void setText(TextView textView) {
                // Zero marks no match, so Unknown or any persona other than the three listed hides
                // the view with GONE instead of leaving an empty gap.
                int resId = 0;
                switch (mClientItem.getPersona()) {
                    case PrivateClient:
                        resId = R.string.font_awesome_home;
                        break;
                    case BookingClient:
                        resId = R.string.font_awesome_briefcase;
                        break;
                    case BookingSelf:
                        resId = R.string.font_awesome_book;
                        break;
                }
                if (resId != 0) {
                    textView.setText(resId);
                    textView.setVisibility(View.VISIBLE);
                } else {  // hide persona icon
                    textView.setText(null);
                    textView.setVisibility(View.GONE);
                }
            }
        };
    }

    private int getAvatarColor(Context context) {
        // Needs a Context, so the colour is computed on the first avatar bind from the client's
        // random colour number and reused afterwards.
        if (mAvatarColor == null) {
            mAvatarColor = AvatarUtils.getAvatarColor(context, mClientItem.getRandomColorNumber());
        }
        return mAvatarColor;
    }

    @Bindable
    public ImageDrawableSetter getAvatarDrawableSetter() {
        return new ImageDrawableSetter() {
            @Override
            public void setImageDrawable(ImageView imageView) {
                Context context = imageView.getContext();
                final int color = getAvatarColor(context);
                // The generated default drawable serves as placeholder and error image while the
                // remote avatar loads, and as the final image when there is no URL.
                final Drawable drawable = AvatarUtils.getAvatarDefaultDrawableListItem(imageView.getContext(), mClientItem.getName(), color);
                final String avatarUrl = mClientItem.getAvatarUrl();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    // fit and centerCrop scale the image to the view's bounds, and the circle
                    // transformation then crops it to a round avatar.
                    mPicasso.load(avatarUrl).fit().centerCrop()
                            .transform(new CropCircleTransformation())
                            .placeholder(drawable)
                            .error(drawable)
                            .into(imageView);
                } else {
                    imageView.setImageDrawable(drawable);
                }
            }
        };
    }

    /**
     * One document badge: counts the client's document events in a single state and supplies the
     * two glyphs drawn for it.
     */
    private static class FontAwesomeAlertsViewDataObservable extends BaseObservable {

        final ClientItem mClientItem;
        final GlobalEventState mState;
        final int mForegroundRes;
        final int mBackgroundRes;
        /**
         * Written only by updateCount; zero when no matching summary exists.
         */
        int mCount;

        private FontAwesomeAlertsViewDataObservable(
                ClientItem clientItem,
                GlobalEventState state,
                @StringRes int foregroundRes, @StringRes int backgroundRes) {
            mClientItem = clientItem;
            mState = state;
            mForegroundRes = foregroundRes;
            mBackgroundRes = backgroundRes;
        }

        @Bindable
        public AlertsBadgeFontAwesomeTextSetter getFontAwesomeTextSetter() {
            return new AlertsBadgeFontAwesomeTextSetter() {
                @Override
                public void setFontAwesomeImage(AlertsBadgeFontAwesomeView view) {
                    // The background glyph is set before the foreground glyph drawn over it.
                    view.setBackgroundTextResource(mBackgroundRes);
                    view.setForegroundTextResource(mForegroundRes);
                }
            };
        }

        public void updateCount() {
            // The first summary that is a document event in this badge's state wins and later
            // matches are ignored; with no match the count falls back to 0. For example, summaries
            // [DOCUMENT/SHARED 3, DOCUMENT/IN_PROGRESS 5] give the in-progress badge 5 and the
            // shared badge 3.
            for (EventSummary event : mClientItem.getEventSummary()) {
                if (event.getType() == GlobalEventType.DOCUMENT && event.getState() == mState) {
                    mCount = event.getCount();
                    notifyChange();
                    return;
                }
            }
            mCount = 0;
            notifyChange();
        }

        @Bindable
        public int getAlertsCount() {
            return mCount;
        }
    }

    /**
     * These four getters delegate to the two badge objects built in the constructor.
     */
    @Bindable
    public int getDocumentsInProgressCount() {
        return mAlertsViewDataInProgress.getAlertsCount();
    }

    @Bindable
    public AlertsBadgeFontAwesomeTextSetter getDocumentsInProgressFontAwesomeTextSetter() {
        return mAlertsViewDataInProgress.getFontAwesomeTextSetter();
    }

    @Bindable
    public int getDocumentsSharedCount() {
        return mAlertsViewDataShared.getAlertsCount();
    }

    @Bindable
    public AlertsBadgeFontAwesomeTextSetter getDocumentsSharedFontAwesomeTextSetter() {
        return mAlertsViewDataShared.getFontAwesomeTextSetter();
    }

    @Bindable
    public TextSetter getLastLoggedInTextSetter() {
        return new TextSetter() {
            @Override
            public void setText(TextView textView) {
                // Stays null when parsing fails; the exception is logged at debug level and the
                // text view is cleared.
                String lastLoggedInFormatted = null;
                try {
                    lastLoggedInFormatted = getLastLoggedInFormatted(textView.getContext());
                } catch (ParseException e) {
                    Timber.tag(TAG).d(e);
                }
                textView.setText(lastLoggedInFormatted);
            }
        };
    }

    /**
     * Returns null when the client has never logged in; otherwise the relative phrase, for example
     * "2 days ago".
     */
    private String getLastLoggedInFormatted(Context context) throws ParseException {
        Date lastLoggedIn = mClientItem.getLastLoggedIn();
        if (lastLoggedIn == null) {
            return null;
        }
        // The date is formatted with a millisecond pattern in the default time zone and locale,
        // then parsed back with the same format; ParseException comes from that parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        String lastLoggedInString = format.format(lastLoggedIn);
        Date lastLoggedInParsed = format.parse(lastLoggedInString);
        long lastLoggedInMilliseconds = lastLoggedInParsed.getTime();
        // getRelativeTimeSpanString phrases the instant relative to the current time.
        return DateUtils.getRelativeTimeSpanString(context, lastLoggedInMilliseconds).toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClientItemObservable that = (ClientItemObservable) o;
        // Equality depends only on the client item, not on whether the avatar color has been
        // resolved yet. This is because mAvatarColor stays null until the first avatar bind.
        return Objects.equals(mClientItem, that.mClientItem);
    }

    @Override
    public int hashCode() {
        // Hashes only the client item, matching equals.
        return Objects.hash(mClientItem);
    }

    @Bindable
    public int getTextStyleLastLoggedIn() {
        // Fixed style resources, the same for every row.
        return R.style.TextAppearance_ClientItem_LastLoggedIn;
    }

    @Bindable
    public int getTextStyleName() {
        return R.style.TextAppearance_ClientItem_Name;
    }

    @Bindable
    public int getTextStylePersona() {
        return R.style.TextAppearance_ClientItem_Persona;
    }

}
