/*
 * Adapts a ProgressResource into ProgressButtonData for the circle button. The status comes from
 * the resource, and each status picks an icon resource and a tint color through overridable
 * protected hooks; a subclass must supply only the not-started icon. getDrawableRes and
 * getDrawable follow the same status switch, so the view can use either one. The enabled flag is
 * held here and can be changed after construction.
 */
package com.calvelio.oneclick.common.presentation.components.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource;
import com.calvelio.oneclick.common.architecture.android.data.ProgressStatus;
import com.calvelio.oneclick.common.utils.DrawableUtils;

public abstract class ProgressResourceButtonData<T> implements ProgressButtonData {

    /**
     * This may be null, meaning not started: status and progress are then both null.
     */
    private ProgressResource<T> mProgressResource;
    private boolean mEnabled;

    public ProgressResourceButtonData(ProgressResource<T> progressResource) {
        // Buttons are enabled by default.
        this(progressResource, true);
    }

    public ProgressResourceButtonData(ProgressResource<T> progressResource, boolean enabled) {
        mProgressResource = progressResource;
        mEnabled = enabled;
    }

    @Override
    public ProgressStatus getStatus() {
        return mProgressResource != null ? mProgressResource.status : null;
    }

    @Override
    public Integer getProgress() {
        // On ERROR, progress is withheld so the view resets the bar to 0; otherwise it is read
        // from the resource's data.
        return (mProgressResource != null && mProgressResource.status != ProgressStatus.ERROR)
                ? mProgressResource.data.progress : null;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public boolean getEnabled() {
        return mEnabled;
    }


    @Override
    public Drawable getDrawable(Context context) {
        ProgressStatus status = getStatus();
        // A null status means no operation exists yet, so the not-started icon is used.
        if (status == null) return getDrawableNotStarted(context);

        // The drawable stays null for any status that the switch does not cover.
        Drawable drawable = null;

        switch (status) {
            case IN_PROGRESS:
                drawable = getDrawableInProgress(context);
                break;
            case SUCCESS:
                drawable = getDrawableSucceed(context);
                break;
            case ERROR:
                drawable = getDrawableError(context);
                break;
        }

        return drawable;
    }

    @Override
    public int getDrawableRes() {
        ProgressStatus status = getStatus();
        // Mirrors getDrawable. It returns 0 for a status the switch does not cover, and the view
        // treats 0 as no icon.
        if (status == null) return getDrawableResNotStarted();

        int drawableRes = 0;

        switch (status) {
            case IN_PROGRESS:
                drawableRes = getDrawableResInProgress();
                break;
            case SUCCESS:
                drawableRes = getDrawableResSucceed();
                break;
            case ERROR:
                drawableRes = getDrawableResError();
                break;
        }

        return drawableRes;
    }

    protected Drawable getDrawableError(Context context) {
        int drawableRes = getDrawableResError();
        // A resource id of 0 yields no drawable, so a subclass can drop the error icon by
        // returning 0.
        if (drawableRes == 0) return null;
        return DrawableUtils.getTintedDrawable(context, drawableRes, getColorResError());
    }

    protected Drawable getDrawableInProgress(Context context) {
        int drawableRes = getDrawableResInProgress();
        if (drawableRes == 0) return null;
        return DrawableUtils.getTintedDrawable(context, drawableRes, getColorResInProgress());
    }

    protected Drawable getDrawableNotStarted(Context context) {
        int drawableRes = getDrawableResNotStarted();
        if (drawableRes == 0) return null;
        return DrawableUtils.getTintedDrawable(context, drawableRes, getColorResNotStarted());
    }

    protected Drawable getDrawableSucceed(Context context) {
        int drawableRes = getDrawableResSucceed();
        if (drawableRes == 0) return null;
        return DrawableUtils.getTintedDrawable(context, drawableRes, getColorResSucceed());
    }

    protected int getColorResError() {
        // Error reuses the not-started tint, so by default a failed button looks like a fresh one.
        return getColorResNotStarted();
    }

    protected int getColorResInProgress() {
        return android.R.color.black;
    }

    protected int getColorResNotStarted() {
        return android.R.color.black;
    }

    protected int getColorResSucceed() {
        // By default, success is the only state tinted with the module's colorPrimary.
        return R.color.colorPrimary;
    }

    protected int getDrawableResError() {
        // Error also reuses the not-started icon, which matches the view mapping an ERROR tap to
        // onStart.
        return getDrawableResNotStarted();
    }

    protected int getDrawableResInProgress() {
        // The view maps an IN_PROGRESS tap to onStop while this icon is shown.
        return R.drawable.ic_clear_black;
    }

    /**
     * The only required hook; by default it also drives the error icon.
     */
    protected abstract int getDrawableResNotStarted();

    protected int getDrawableResSucceed() {
        return R.drawable.ic_done_black;
    }
}
