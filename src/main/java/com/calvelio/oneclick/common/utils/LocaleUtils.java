/*
 * Returns the first, highest-priority locale of an Android Configuration through
 * ConfigurationCompat, which handles the differences between API levels.
 */
package com.calvelio.oneclick.common.utils;

import android.content.res.Configuration;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public class LocaleUtils {
    /**
     * Configuration.getLocales exists only from API 24.
     */
    private static Locale getSystemLocaleN(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * Uses the single-locale field available on older API levels.
     */
    private static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    public static Locale getSystemLocale(Configuration config) {
        return ConfigurationCompat.getLocales(config).get(0);
    }
}
