/*
 * Pairs the circles with the conversation view data in final fields, as the single success value
 * that GalleryAdditionalLiveData emits.
 */
package com.calvelio.oneclick.conversation.presentation.data;

import com.calvelio.oneclick.circle.model.Circles;

public class GalleryAdditionalData {

    private final Circles mCircles;
    private final ConversationViewData mConversationViewData;

    public GalleryAdditionalData(
            Circles circles,
            ConversationViewData conversationViewData
    ) {
        mCircles = circles;
        mConversationViewData = conversationViewData;
    }

    public Circles getCircles() {
        return mCircles;
    }

    public ConversationViewData getConversationViewData() {
        return mConversationViewData;
    }
}
