/*
 * The callbacks a logger receives at the three Rx lifecycle points: subscribe, complete and error.
 */
package com.calvelio.oneclick.common.diagnostics;

public interface RxLogger {

    void onSubscribe();

    void onComplete();

    void onError(Throwable throwable);
}
