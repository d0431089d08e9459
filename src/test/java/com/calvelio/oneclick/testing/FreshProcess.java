package com.calvelio.oneclick.testing;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.db.OneClickDb;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric gives each test a new Application but keeps the statics of the process before it.
 * On a device each start is a new process; this drops the statics that would otherwise carry the
 * previous test's application into the next one: the app's in-memory database and the lifecycle
 * library's AndroidViewModelFactory (which keeps the first Application, and with it that
 * application's SharedPreferences, for every AndroidViewModel created later), and FileProvider's
 * paths, which hold the previous application's data folder.
 */
public final class FreshProcess {

    private FreshProcess() {
    }

    public static void reset() {
        OneClickDb.removeInstance();
        try {
            Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
