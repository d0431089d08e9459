/*
 * This concrete list type lets Gson read a conversation array without a TypeToken.
 */
package com.calvelio.oneclick.model.conversation;

import java.util.ArrayList;

public class Conversations extends ArrayList<Conversation> {
}
