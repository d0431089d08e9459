/*
 * Passes a String value and a ScrollBehavior straight to ScrollData and declares one fixed string
 * constant, LAST_MESSAGE.
 */
package com.calvelio.oneclick.conversation.presentation.recyclerview;

import com.calvelio.oneclick.common.presentation.recyclerview.ScrollData;

public class MessageScrollData extends ScrollData<String> {

    public final static String LAST_MESSAGE = "9216e1dc-8800-4315-abf4-847178dbf813";

    public MessageScrollData(String data, ScrollBehavior scrollBehavior) {
        super(data, scrollBehavior);
    }
}
