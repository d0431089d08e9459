/*
 * Has no fields, so ClaimsRequestConverter builds the same filter for every instance.
 */
package com.calvelio.oneclick.model.claims;

public class ClaimsRequest {


}
