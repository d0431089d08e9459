package com.calvelio.oneclick.common.presentation.databinding.progressbar;

import android.widget.ProgressBar;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapters used for progress bar
 */
public class ProgressBarBindings {

    /**
     * Set Progress
     *
     * @param progressBar   The progress bar
     * @param progress  The current progress (the value of the progress)
     */
    @BindingAdapter("custom_progress")
    public static void setProgress(ProgressBar progressBar, Integer progress) {
        // A null progress is ignored. The progress is only set when it differs from the bar's
        // current value, which avoids redundant updates on rebind.
        if (progress != null && progress != progressBar.getProgress())
            progressBar.setProgress(progress);
    }

}
