/*
 * Abstract binding for the client picker row layout: it holds the row's avatar frame, avatar and
 * selection icons, name and number texts, and the current ClientItemPickerObservable. Static
 * factories inflate or bind R.layout.item_client_picker. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads, which hand the layout id to
 * ViewDataBinding, where the concrete binding class is chosen. setClientPickerObservable is
 * abstract, so storing the observable is up to a subclass.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.client.presentation.picker.ClientItemPickerObservable;

public abstract class ItemClientPickerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameClientPickerRowAvatar;
    @NonNull
    public final ImageView imageViewClientPickerRowAvatar;
    @NonNull
    public final ImageView imageViewClientPickerRowSelected;
    @NonNull
    public final TextView textViewClientPickerRowName;
    @NonNull
    public final TextView textViewClientPickerRowNumber;
    @Bindable
    protected ClientItemPickerObservable mClientPickerObservable;

    protected ItemClientPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout frameClientPickerRowAvatar, ImageView imageViewClientPickerRowAvatar,
            ImageView imageViewClientPickerRowSelected, TextView textViewClientPickerRowName,
            TextView textViewClientPickerRowNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameClientPickerRowAvatar = frameClientPickerRowAvatar;
        this.imageViewClientPickerRowAvatar = imageViewClientPickerRowAvatar;
        this.imageViewClientPickerRowSelected = imageViewClientPickerRowSelected;
        this.textViewClientPickerRowName = textViewClientPickerRowName;
        this.textViewClientPickerRowNumber = textViewClientPickerRowNumber;
    }

    @Deprecated
    public static ItemClientPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout params for the inflated row, and the row is added to root only when
        // attachToRoot is true.
        return ViewDataBinding.<ItemClientPickerBinding>inflateInternal(inflater, R.layout.item_client_picker, root, attachToRoot, component);
    }

    @Deprecated
    public static ItemClientPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller must add the returned binding's
        // root to a container itself.
        return ViewDataBinding.<ItemClientPickerBinding>inflateInternal(inflater, R.layout.item_client_picker, null, false, component);
    }

    public static ItemClientPickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemClientPickerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_client_picker.
        return (ItemClientPickerBinding) bind(component, view, R.layout.item_client_picker);
    }

    public static ItemClientPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemClientPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setClientPickerObservable(
            @Nullable ClientItemPickerObservable clientPickerObservable);

    @Nullable
    public ClientItemPickerObservable getClientPickerObservable() {
        // Returns null until an observable has been set, and again after it is set to null.
        return mClientPickerObservable;
    }
}
