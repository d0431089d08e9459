/*
 * A concrete, non-generic list of Topic, so a JSON array can be read with a plain class token.
 */
package com.calvelio.oneclick.model.conversation;

import java.util.ArrayList;

public class Topics extends ArrayList<Topic> {
}
