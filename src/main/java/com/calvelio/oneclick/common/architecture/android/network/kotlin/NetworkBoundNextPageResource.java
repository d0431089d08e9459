package com.calvelio.oneclick.common.architecture.android.network.kotlin;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.calvelio.oneclick.common.architecture.android.data.Resource;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Load next page trigger manager.
 * Emits true if there are some other pages to download, false if there are no pages to download,
 * and null when the database holds no paging result for the query.
 *
 * @param <ResultType> the emitted type (Boolean)
 * @param <T>          type of the page's items
 * @param <P>          the stored paging result
 */
public abstract class NetworkBoundNextPageResource<ResultType, T, P extends PagingResult> {

    private final AppExecutors appExecutors;

    private final MediatorLiveData<Resource<Boolean>> result = new MediatorLiveData<>();

    @MainThread
    public NetworkBoundNextPageResource(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
        LiveData<P> dbResult = loadFromDb();
        // The source is removed on the first emission, so saving the merged result later does not
        // start a second fetch.
        result.addSource(dbResult, data -> {
            result.removeSource(dbResult);
            if (data == null) {
                result.setValue(null);
            } else if (data.getNext() == null) {
                result.setValue(Resource.success(false));
            } else {
                result.setValue(Resource.loading(null));
                fetchFromNetwork(data);
            }
        });
    }

    private void fetchFromNetwork(final P data) {
        final int page = data.getNext();
        LiveData<ApiResponse<PagingList<T>>> apiResponse = createCall(page);
        result.addSource(apiResponse, response -> {
            result.removeSource(apiResponse);
            if (response instanceof ApiSuccessResponse) {
                PagingList<T> body = ((ApiSuccessResponse<PagingList<T>>) response).getBody();
                appExecutors.diskIO().execute(() -> saveResultAndPost(body, data));
            } else if (response instanceof ApiEmptyResponse) {
                result.setValue(Resource.success(false));
            } else if (response instanceof ApiErrorResponse) {
                onFetchFailed(page);
                // The stored next page was not advanced, so the same page can be asked for again.
                result.setValue(Resource.error(((ApiErrorResponse<PagingList<T>>) response).getThrowable(), true));
            }
        });
    }

    @WorkerThread
    private void saveResultAndPost(PagingList<T> body, P data) {
        boolean isLastPage = body.getNextPage() == null;
        // Keeps the stored ids in order and appends the new ones, dropping repeats.
        Set<String> newResultIds = new LinkedHashSet<>(data.getResultIds());
        newResultIds.addAll(body.getItemIds());
        P newResult = createPagingResult(newResultIds, body.getNextPage(), body.getAllCount());
        saveCallAndPagingResult(body.getItems(), newResult);
        result.postValue(Resource.success(!isLastPage));
    }

    /**
     * Called when the fetch fails.
     *
     * @param page page for which fetch failed
     */
    protected void onFetchFailed(int page) {
    }

    public LiveData<Resource<Boolean>> asLiveData() {
        return result;
    }

    @MainThread
    protected abstract LiveData<P> loadFromDb();

    @WorkerThread
    protected abstract void saveCallAndPagingResult(Collection<T> callResult, P pagingResult);

    @MainThread
    protected abstract LiveData<ApiResponse<PagingList<T>>> createCall(int page);

    protected abstract P createPagingResult(Collection<String> ids, Integer nextPage, int totalCount);
}
