/*
 * Gson can read a top-level JSON array of claims into this type through its ArrayList superclass.
 */
package com.calvelio.oneclick.model.claims;

import java.util.ArrayList;

public class Claims extends ArrayList<Claim> {

}
