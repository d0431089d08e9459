package com.calvelio.oneclick.privacy.presentation;

/**
 * Selects which legal page the activity titles and the fragment loads.
 */
public enum HtmlPageSourceType {
    /**
     * The type of this page source is <i>Legal Notice</i>
     */
    LegalNotice,

    /**
     * The type of this page source is <i>Privacy Statement</i>
     */
    PrivacyStatement;
}
