package com.calvelio.oneclick.client.presentation;

/**
 * Lets a fragment consume a back press; returning true stops default handling.
 */
public interface BackStackListener {
    boolean handleOnBackStack();
}
