/*
 * Gson can read a top-level JSON array of circles straight into this type, because the ArrayList
 * superclass keeps the Circle element type.
 */
package com.calvelio.oneclick.model.circle;

import java.util.ArrayList;

public class CirclesResponse extends ArrayList<Circle> {

}
