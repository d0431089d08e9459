/*
 * Wraps an RxJava Observable in a LiveData. The Observable becomes a Flowable under a backpressure
 * strategy. The LiveData subscribes when it gains its first active observer and disposes when it
 * loses its last. The current Disposable is kept in an AtomicReference that onActive and
 * onInactive share.
 */
package com.calvelio.oneclick.common.architecture.android.data;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * Turns Rx streams into LiveData. The stream is subscribed while the LiveData has active
 * observers and disposed when it has none (the behaviour of LiveDataReactiveStreams.fromPublisher).
 */
public final class LiveDataFactory {

    private LiveDataFactory() {
    }

    public static <T> LiveData<T> createFromObservable(Observable<T> observable) {
        // BUFFER keeps every item the subscriber has not yet taken instead of dropping any.
        return createFromObservable(observable, BackpressureStrategy.BUFFER);
    }

    public static <T> LiveData<T> createFromObservable(Observable<T> observable, BackpressureStrategy strategy) {
        return new FlowableLiveData<>(observable.toFlowable(strategy));
    }

    private static class FlowableLiveData<T> extends LiveData<T> {
        private final Flowable<T> mFlowable;
        private final AtomicReference<Disposable> mDisposable = new AtomicReference<>();

        FlowableLiveData(Flowable<T> flowable) {
            mFlowable = flowable;
        }

        @Override
        protected void onActive() {
            super.onActive();
            // Each activation subscribes anew, so a cold source starts over. postValue lets items
            // arrive from any thread. An error is only logged; it ends the stream and leaves the
            // last value in place.
            Disposable disposable = mFlowable.subscribe(this::postValue,
                    throwable -> Timber.e(throwable, "LiveData source failed"));
            // Swapping in the new Disposable and disposing any previous one means at most one
            // subscription stays live.
            Disposable old = mDisposable.getAndSet(disposable);
            if (old != null) {
                old.dispose();
            }
        }

        @Override
        protected void onInactive() {
            super.onInactive();
            Disposable disposable = mDisposable.getAndSet(null);
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }
}
