/*
 * Account data shared by all user types: service address, domain, subdomain and id.
 */
package com.calvelio.oneclick.auth.common;

import android.os.Parcelable;

public interface User extends Parcelable {
    String getServiceUrl();

    String getDomain();

    String getSubDomain();

    String getUserId();
}
