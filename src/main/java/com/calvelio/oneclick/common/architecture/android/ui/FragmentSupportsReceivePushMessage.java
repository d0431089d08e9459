/*
 * Implemented by fragments that may consume a push message BaseActivity left unhandled; returning
 * true stops further delivery.
 */
package com.calvelio.oneclick.common.architecture.android.ui;

import com.calvelio.oneclick.common.push.message.model.PushMessage;

public interface FragmentSupportsReceivePushMessage {
    boolean handleBroadcastOnReceive(final PushMessage<?> pushMessage);
}
