/*
 * Adds a TextWatcher to one TextView while the EventListener base is connected, and removes that
 * same watcher when the base disconnects.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class TextChangedListener extends EventListener {
   private final TextView mView;
   private final TextWatcher mCallback;

   public TextChangedListener(@NonNull TextView view, @NonNull Lifecycle lifecycle,
                              @NonNull TextWatcher callback) {
      super(lifecycle);
      mView = view;
      mCallback = callback;
   }

   @Override
   protected void setListener() {
      // A TextView keeps a list of watchers, so the base's mConnected guard is what keeps this
      // watcher from being added twice.
      mView.addTextChangedListener(mCallback);
   }

   @Override
   protected void removeListener() {
      mView.removeTextChangedListener(mCallback);
   }
}
