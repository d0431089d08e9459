/*
 * A User type that also exposes an email address.
 */
package com.calvelio.oneclick.auth.common;

public interface AaaUser extends User {
    String getEmail();
}
