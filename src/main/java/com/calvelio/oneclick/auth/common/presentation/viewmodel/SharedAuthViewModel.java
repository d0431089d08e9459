/*
 * Lets screens sharing this view model pass a login result, a Resource of String, through
 * LiveData; since it uses setValue, setLoginResource must be called on the main thread.
 */
package com.calvelio.oneclick.auth.common.presentation.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.common.architecture.android.data.Resource;

public class SharedAuthViewModel extends ViewModel {

	private final MutableLiveData<Resource<String>> mLoginResource = new MutableLiveData<>();

	public void setLoginResource(Resource<String> resource) {
		mLoginResource.setValue(resource);
	}

	public LiveData<Resource<String>> getLoginResource() {
		return mLoginResource;
	}
}
