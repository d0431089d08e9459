/*
 * Wraps one Circles value; empty() returns a holder around a new Circles, so callers get a
 * non-null value.
 */
package com.calvelio.oneclick.conversation.presentation.data;

import com.calvelio.oneclick.circle.model.Circles;

public class ConversationsFilterEditorData {
    private final Circles mCircles;

    public ConversationsFilterEditorData(Circles circles) {
        mCircles = circles;
    }

    public Circles getCircles() {
        return mCircles;
    }

    public static ConversationsFilterEditorData empty() {
        return new ConversationsFilterEditorData(new Circles());
    }
}
