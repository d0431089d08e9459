/*
 * Marker interface that makes every push payload Parcelable and bounds PushMessage's type
 * parameter.
 */
package com.calvelio.oneclick.common.push.message.model;

import android.os.Parcelable;

public interface PushMessageData extends Parcelable
{

}
