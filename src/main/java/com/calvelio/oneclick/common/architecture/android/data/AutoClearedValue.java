package com.calvelio.oneclick.common.architecture.android.data;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A value which is lazily cleared when the fragment's view is destroyed.
 * <p>
 * Accessing this variable after the view is destroyed returns null.
 */
public class AutoClearedValue<T> {
    private T value;

    public AutoClearedValue(Fragment fragment, T value) {
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        fragmentManager.registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                        if (f == fragment) {
                            onCleared(AutoClearedValue.this.value);
                            AutoClearedValue.this.value = null;
                            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                        }
                    }
                }, false);
        this.value = value;
    }

    /**
     * Called with the value when the fragment's view is destroyed.
     */
    protected void onCleared(T value) {
    }

    public T get() {
        return value;
    }
}
