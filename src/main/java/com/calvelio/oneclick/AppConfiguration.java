/*
 * Mutable public static settings for app type, authentication type, domains, the AAA configuration
 * and a list of features marked unsupported. None of them is final, so any code can reassign them
 * at runtime.
 */
package com.calvelio.oneclick;

import com.calvelio.oneclick.auth.aaa.AaaConfiguration;
import com.calvelio.oneclick.common.AppType;
import com.calvelio.oneclick.common.AuthType;
import com.calvelio.oneclick.feature.presentation.model.FeatureType;

public class AppConfiguration {
    public static String APP_CENTER_SECRET = "YOUR_APP_CENTER_SECRET";

    public static AppType APP_TYPE = AppType.ADVISOR;
    public static AuthType AUTH_TYPE = AuthType.IDENTITY;
    public static String DEFAULT_DOMAIN = "portal.example";
    /**
     * The AAA domain values and AAA_CONFIGURATION start as null and stay unset until something
     * assigns them.
     */
    public static String DEFAULT_DOMAIN_AAA = null;
    public static String AOC_DOMAIN = "portal.example";
    public static String AAA_DOMAIN = null;
    public static FeatureType[] UNSUPPORTED_FEATURES =
            {FeatureType.DOCUMENTS_CIRCLE_SELECT,
                    FeatureType.DOCUMENTS_WORKFLOW_SELECT,
                    FeatureType.CLIENT_TASKS};

    public static AaaConfiguration AAA_CONFIGURATION = null;
}
