/*
 * Holds a topic, its circles, a contact organization and a message list together. empty() fills
 * every field with an empty model (Topic.empty(), a new Circles, Organization.empty() and a new
 * ArrayList), so callers get non-null parts before real data arrives.
 */
package com.calvelio.oneclick.conversation.presentation.data;

import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.conversation.model.MessageItem;
import com.calvelio.oneclick.conversation.model.Topic;
import com.calvelio.oneclick.organization.model.Organization;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailData {

    private final Topic mTopic;
    private final Circles mCircles;
    private final Organization mContact;
    private final List<MessageItem> mMessages;

    public TopicDetailData(
            Topic topic,
            Circles circles,
            Organization contact,
            List<MessageItem> messages
    ) {
        mTopic = topic;
        mCircles = circles;
        mContact = contact;
        // The list reference is kept as passed, not copied, so later changes by the caller show
        // through getMessages.
        mMessages = messages;
    }

    public Topic getTopic() {
        return mTopic;
    }

    public Circles getCircles() {
        return mCircles;
    }

    public Organization getContact() {
        return mContact;
    }

    public List<MessageItem> getMessages() {
        return mMessages;
    }

    public static TopicDetailData empty() {
        return new TopicDetailData(
                Topic.empty(), new Circles(),
                Organization.empty(), new ArrayList<>()
        );
    }
}
