package com.calvelio.oneclick.common.presentation.databinding.recyclerview;

/**
 * Runner interface to scroll RecyclerView to a specific position.
 */
public interface ScrollToPositionRunner {
    /**
     * position is an adapter position. isSmoothScroll chooses an animated scroll over an immediate
     * jump.
     */
    void post(int position, boolean isSmoothScroll);
}
