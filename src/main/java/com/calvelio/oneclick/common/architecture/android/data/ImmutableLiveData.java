package com.calvelio.oneclick.common.architecture.android.data;

import androidx.lifecycle.LiveData;

/**
 * A LiveData that holds one fixed value.
 */
public class ImmutableLiveData<T> extends LiveData<T> {

    public ImmutableLiveData(T value) {
        super(value);
    }
}
