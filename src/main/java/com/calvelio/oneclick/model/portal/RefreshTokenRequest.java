/*
 * Declares an empty type with no fields or methods beyond the implicit default constructor.
 */
package com.calvelio.oneclick.model.portal;

public class RefreshTokenRequest {
}
