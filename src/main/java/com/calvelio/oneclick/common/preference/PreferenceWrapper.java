package com.calvelio.oneclick.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.calvelio.oneclick.common.architecture.android.lifecycle.SharedPreferenceChangedListener;

import java.util.Set;

/**
 * Thin wrapper over one SharedPreferences. Every setter opens its own editor and applies it, so
 * each call is a separate asynchronous write with no result reported.
 */
public class PreferenceWrapper {

    /**
     * Internal instance of the shared preferences
     */
    private final SharedPreferences mSharedPreferences;

    /**
     * Name preference
     */
    private String mPreferenceName;

    /**
     * Mode preference
     */
    private final int mPreferenceMode;

    /**
     * {@link PreferenceWrapper} constructor.
     *
     * @param sharedPreferences {@link SharedPreferences} to be wrapped.
     * @param preferenceName    preferences name.
     * @param preferenceMode    preferences mode.
     */
    public PreferenceWrapper(SharedPreferences sharedPreferences,
                             String preferenceName, int preferenceMode) {
        // Name and mode are only recorded and reported; the wrapped instance is already opened.
        mSharedPreferences = sharedPreferences;
        mPreferenceName = preferenceName;
        mPreferenceMode = preferenceMode;
    }

    /**
     * Get the preferences name.
     *
     * @return the preferences name
     */
    public String getPreferencesName() {
        return mPreferenceName;
    }

    /**
     * Get the preferences mode.
     *
     * @return the preferences mode.
     */
    public int getPreferencesMode() {
        return mPreferenceMode;
    }

    /**
     * Register a listener on preference changes
     *
     * @param listener listener
     */
    public void registerPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps listeners only weakly, so the caller must hold a strong
        // reference or callbacks can silently stop.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Unregister a listener on preference changes
     *
     * @param listener listener
     */
    public void unregisterPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Creates a {@link SharedPreferenceChangedListener} bound to the given lifecycle that
     * forwards preference changes to the client's listener.
     *
     * @param lifecycle lifecycle (for lifecycle handling)
     * @param listener  client's listener
     * @return {@link SharedPreferenceChangedListener} instance
     */
    public SharedPreferenceChangedListener createChangedListener(Lifecycle lifecycle,
                                                                 SharedPreferences.OnSharedPreferenceChangeListener listener) {
        return new SharedPreferenceChangedListener(mSharedPreferences, lifecycle, listener);
    }

    /**
     * Get the editor.
     *
     * @return {@link SharedPreferences.Editor}
     */
    public SharedPreferences.Editor getEditor() {
        // Returns a new editor each call. Nothing is stored until the caller applies or commits
        // it.
        return mSharedPreferences.edit();
    }

    /**
     * Remove preference.
     *
     * @param key preference key.
     */
    public void removePreference(@NonNull String key) {
        mSharedPreferences.edit().remove(key).apply();
    }

    /**
     * Save a {@link String} on preferences.
     *
     * @param name  name
     * @param value value
     */
    public void setPreference(@NonNull String name, @NonNull String value) {
        mSharedPreferences.edit().putString(name, value).apply();
    }

    /**
     * Save a boolean on preferences.
     *
     * @param name  name
     * @param value value
     */
    public void setPreference(@NonNull String name, boolean value) {
        mSharedPreferences.edit().putBoolean(name, value).apply();
    }

    /**
     * Save an int on preferences.
     *
     * @param name  name
     * @param value value
     */
    public void setPreference(@NonNull String name, int value) {
        mSharedPreferences.edit().putInt(name, value).apply();
    }

    /**
     * Save a long on preferences.
     *
     * @param name  name
     * @param value value
     */
    public void setPreference(@NonNull String name, long value) {
        mSharedPreferences.edit().putLong(name, value).apply();
    }


    /**
     * Save a {@link Set} of {@link String} on preferences.
     *
     * @param name  name
     * @param value value
     */
    public void setPreference(@NonNull String name, @NonNull Set<String> value) {
        mSharedPreferences.edit().putStringSet(name, value).apply();
    }

    /**
     * Get a {@link String} from preferences.
     *
     * @param key          key
     * @param defaultValue default value
     * @return {@link String} with preference value
     */
    @Nullable
    public String getString(@NonNull String key, String defaultValue) {
        // Falls back to defaultValue when the wrapper holds no SharedPreferences; the other
        // getters dereference it directly.
        return mSharedPreferences != null ? mSharedPreferences.getString(key, defaultValue) : defaultValue;
    }

    /**
     * Get a boolean from preferences.
     *
     * @param key          key
     * @param defaultValue default value
     * @return boolean with preference value
     */
    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        // A value of another type saved under the same key makes SharedPreferences throw
        // ClassCastException.
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Get an int from preferences.
     *
     * @param key          key
     * @param defaultValue default value
     * @return int with preference value
     */
    public int getInt(@NonNull String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }


    /**
     * Get a long from preferences.
     *
     * @param key          key
     * @param defaultValue default value
     * @return long with preference value
     */
    public long getLong(@NonNull String key, long defaultValue) {
        return mSharedPreferences.getLong(key, defaultValue);
    }


    /**
     * Get a {@link Set} of {@link String} from preferences.
     *
     * @param key          key
     * @param defaultValue default value
     * @return {@link Set} with preference value
     */
    @Nullable
    public Set<String> getPreference(@NonNull String key, Set<String> defaultValue) {
        // The returned set must not be modified; copy it before changing and saving.
        return mSharedPreferences.getStringSet(key, defaultValue);
    }

    /**
     * Uses the application context so the wrapper never holds on to an Activity.
     */
    public static PreferenceWrapper create(Context context, String preferencesName, int mode) {
        return new PreferenceWrapper(
                context.getApplicationContext().getSharedPreferences(preferencesName, mode), preferencesName, mode);
    }
}
