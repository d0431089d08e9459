package com.calvelio.oneclick.common.architecture.android.data;

import androidx.lifecycle.LiveData;

/**
 * A LiveData class that has {@code null} value.
 */
public class AbsentLiveData<T> extends LiveData<T> {

    private AbsentLiveData() {
        super(null);
    }

    public static <T> LiveData<T> create() {
        return new AbsentLiveData<>();
    }
}
