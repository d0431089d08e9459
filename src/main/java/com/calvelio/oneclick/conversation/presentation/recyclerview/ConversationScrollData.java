/*
 * Passes a String value and a ScrollBehavior straight to ScrollData and declares one fixed string
 * constant, FIRST_CONVERSATION.
 */
package com.calvelio.oneclick.conversation.presentation.recyclerview;

import com.calvelio.oneclick.common.presentation.recyclerview.ScrollData;

public class ConversationScrollData extends ScrollData<String> {

    public final static String FIRST_CONVERSATION = "c583559d-b62c-4e18-aa91-46437c08dbcb";

    public ConversationScrollData(String data, ScrollBehavior scrollBehavior) {
        super(data, scrollBehavior);
    }
}
