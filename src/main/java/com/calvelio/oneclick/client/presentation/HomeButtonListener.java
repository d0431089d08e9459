/*
 * Callback interface with one boolean-returning method for home button presses.
 */
package com.calvelio.oneclick.client.presentation;

public interface HomeButtonListener {
    boolean handleOnHomeButton();
}
