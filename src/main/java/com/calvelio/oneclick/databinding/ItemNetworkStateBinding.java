/*
 * Wraps the item_network_state layout, which has a LinearLayout root, an error text, a progress
 * bar and a retry button. inflate creates the view tree, adds it to the parent when asked, and
 * hands it to bind. bind finds the three children by id and returns a holder that keeps direct
 * references to them. If any child is missing, bind throws, naming the first id it could not find.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvelio.oneclick.R;

public final class ItemNetworkStateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView errorMsg;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button retryButton;

    /**
     * Private, so instances come only from bind.
     */
    private ItemNetworkStateBinding(@NonNull LinearLayout rootView, @NonNull TextView errorMsg,
            @NonNull ProgressBar progressBar, @NonNull Button retryButton) {
        this.rootView = rootView;
        this.errorMsg = errorMsg;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNetworkStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNetworkStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that root is the inflated LinearLayout itself, then adds
        // it by hand. If attachToParent is true while parent is null, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_network_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNetworkStateBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching. A break therefore leaves id holding the
        // first view that was not found, and the remaining lookups are skipped.
        missingId: {
            id = R.id.error_msg;
            TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
            if (errorMsg == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.retry_button;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root throws
            // ClassCastException.
            return new ItemNetworkStateBinding((LinearLayout) rootView, errorMsg, progressBar,
                    retryButton);
        }
        // For example, if retry_button is absent, the message is "Missing required view with ID: "
        // followed by that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
