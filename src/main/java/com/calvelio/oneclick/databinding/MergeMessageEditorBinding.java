/*
 * Inflates the message editor layout into a supplied parent and finds eight required views below
 * it, handing each out as a final field. The parent doubles as the root returned by getRoot, so
 * this binding does not own a separate top-level view. bind checks the views in a fixed order and
 * stops at the first one missing, throwing with its resource name. A layout that lacks any one of
 * them therefore never yields a binding.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingStateView;

import java.util.Objects;

public final class MergeMessageEditorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton buttonMessageEditorAddFile;

  @NonNull
  public final FloatingActionButton buttonMessageEditorSend;

  @NonNull
  public final EditText editTextMessageEditorEnterMessage;

  @NonNull
  public final ImageView imageViewMessageEditorCancel;

  @NonNull
  public final FrameLayout layoutMessageEditorCancel;

  @NonNull
  public final LoadingStateView loadingStateViewMessageEditorSending;

  @NonNull
  public final RecyclerView recyclerViewMessageEditor;

  @NonNull
  public final View viewMessageEditorEnterMessageSeparator;

  private MergeMessageEditorBinding(@NonNull View rootView,
      @NonNull ImageButton buttonMessageEditorAddFile,
      @NonNull FloatingActionButton buttonMessageEditorSend,
      @NonNull EditText editTextMessageEditorEnterMessage,
      @NonNull ImageView imageViewMessageEditorCancel,
      @NonNull FrameLayout layoutMessageEditorCancel,
      @NonNull LoadingStateView loadingStateViewMessageEditorSending,
      @NonNull RecyclerView recyclerViewMessageEditor,
      @NonNull View viewMessageEditorEnterMessageSeparator) {
    this.rootView = rootView;
    this.buttonMessageEditorAddFile = buttonMessageEditorAddFile;
    this.buttonMessageEditorSend = buttonMessageEditorSend;
    this.editTextMessageEditorEnterMessage = editTextMessageEditorEnterMessage;
    this.imageViewMessageEditorCancel = imageViewMessageEditorCancel;
    this.layoutMessageEditorCancel = layoutMessageEditorCancel;
    this.loadingStateViewMessageEditorSending = loadingStateViewMessageEditorSending;
    this.recyclerViewMessageEditor = recyclerViewMessageEditor;
    this.viewMessageEditorEnterMessageSeparator = viewMessageEditorEnterMessageSeparator;
  }

  /**
   * Returns the parent given to inflate, or whatever view was passed to bind, not a view created
   * by the layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeMessageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must be non-null because the layout is attached to it and then searched from it.
    Objects.requireNonNull(parent, "parent");
    // Using the overload without an attach flag attaches the inflated children to parent, so the
    // lookups in bind can reach them.
    inflater.inflate(R.layout.merge_message_editor, parent);
    return bind(parent);
  }

  @NonNull
  public static MergeMessageEditorBinding bind(@NonNull View rootView) {
    // id records the view being looked for, so after any break it identifies the missing one.
    int id;
    // The labelled block acts as a single exit for all eight failed lookups, which share the one
    // throw after it.
    missingId: {
      id = R.id.button_messageEditor_addFile;
      // The result is cast to the declared type of each local, so a view with the right id but a
      // different class fails with ClassCastException rather than the missing-view error.
      ImageButton buttonMessageEditorAddFile = ViewBindings.findChildViewById(rootView, id);
      if (buttonMessageEditorAddFile == null) {
        break missingId;
      }

      id = R.id.button_messageEditor_send;
      FloatingActionButton buttonMessageEditorSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonMessageEditorSend == null) {
        break missingId;
      }

      id = R.id.editText_messageEditor_enterMessage;
      EditText editTextMessageEditorEnterMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessageEditorEnterMessage == null) {
        break missingId;
      }

      id = R.id.imageView_messageEditor_cancel;
      ImageView imageViewMessageEditorCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMessageEditorCancel == null) {
        break missingId;
      }

      id = R.id.layout_messageEditor_cancel;
      FrameLayout layoutMessageEditorCancel = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageEditorCancel == null) {
        break missingId;
      }

      id = R.id.loadingStateView_messageEditor_sending;
      LoadingStateView loadingStateViewMessageEditorSending = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateViewMessageEditorSending == null) {
        break missingId;
      }

      id = R.id.recyclerView_messageEditor;
      RecyclerView recyclerViewMessageEditor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMessageEditor == null) {
        break missingId;
      }

      id = R.id.view_messageEditor_enterMessageSeparator;
      // The separator is typed as plain View, so any view carrying this id satisfies the lookup.
      View viewMessageEditorEnterMessageSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageEditorEnterMessageSeparator == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null.
      return new MergeMessageEditorBinding(rootView, buttonMessageEditorAddFile,
          buttonMessageEditorSend, editTextMessageEditorEnterMessage, imageViewMessageEditorCancel,
          layoutMessageEditorCancel, loadingStateViewMessageEditorSending, recyclerViewMessageEditor,
          viewMessageEditorEnterMessageSeparator);
    }
    // Converting the id to its resource name gives a readable message; the exception type is
    // NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
