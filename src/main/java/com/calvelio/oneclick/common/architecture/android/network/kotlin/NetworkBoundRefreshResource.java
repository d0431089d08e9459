package com.calvelio.oneclick.common.architecture.android.network.kotlin;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.calvelio.oneclick.common.architecture.android.data.Resource;

/**
 * Refreshes the database from the network: the call's result is saved, and the resource reports
 * loading, then success or the error. The data itself is read elsewhere from the database.
 *
 * @param <ResultType>  type of the resource's data (Unit: nothing is carried)
 * @param <RequestType> type of the network response
 */
public abstract class NetworkBoundRefreshResource<ResultType, RequestType> {

    private final AppExecutors appExecutors;

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    @MainThread
    public NetworkBoundRefreshResource(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
        result.setValue(Resource.loading(null));
        LiveData<ApiResponse<RequestType>> apiResponse = createCall();
        result.addSource(apiResponse, response -> {
            result.removeSource(apiResponse);
            if (response instanceof ApiSuccessResponse) {
                appExecutors.diskIO().execute(() -> {
                    saveCallResult(((ApiSuccessResponse<RequestType>) response).getBody());
                    appExecutors.mainThread().execute(() -> result.setValue(Resource.success(null)));
                });
            } else if (response instanceof ApiEmptyResponse) {
                result.setValue(Resource.success(null));
            } else if (response instanceof ApiErrorResponse) {
                onFetchFailed();
                result.setValue(Resource.error(((ApiErrorResponse<RequestType>) response).getThrowable(), null));
            }
        });
    }

    protected void onFetchFailed() {
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    @WorkerThread
    protected abstract void saveCallResult(RequestType item);

    @MainThread
    protected abstract LiveData<ApiResponse<RequestType>> createCall();
}
