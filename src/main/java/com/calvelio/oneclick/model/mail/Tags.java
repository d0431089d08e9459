/*
 * ArrayList subclass giving Gson a concrete type for a top-level JSON array of Tag.
 */
package com.calvelio.oneclick.model.mail;

import java.util.ArrayList;

public class Tags extends ArrayList<Tag> {

}
