/*
 * Scrolls a list to newly inserted items by handing their position to a ScrollToPositionRunner.
 * Insertions are the only change acted on; changed, moved and removed events are ignored.
 */
package com.calvelio.oneclick.common.presentation.databinding.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * Base list update callback
 */
public class BaseListUpdateCallback implements ListUpdateCallback {


    @NonNull
    private final ScrollToPositionRunner mScrollToPositionRunner;

    public BaseListUpdateCallback(@NonNull ScrollToPositionRunner scrollToPositionRunner) {
        mScrollToPositionRunner = scrollToPositionRunner;
    }

    @Override
    public void onChanged(int position, int count, Object payload) {

    }

    @Override
    public void onInserted(int position, int count) {
        // Inserting 3 items at position 5 posts a smooth scroll to 5. A zero count posts nothing.
        if (count > 0) {
            // Scroll to the position of the inserted items
            mScrollToPositionRunner.post(position, true);
        }
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {

    }

    @Override
    public void onRemoved(int position, int count) {

    }
}
