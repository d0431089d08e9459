/*
 * Wraps the previous uncaught-exception handler so every crash is logged before the process ends.
 */
package com.calvelio.oneclick.common;

public class ApplicationCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = ApplicationCrashHandler.class.getSimpleName();
    private Thread.UncaughtExceptionHandler mSystemHandler;

    public ApplicationCrashHandler(Thread.UncaughtExceptionHandler systemHandler){
        mSystemHandler = systemHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // Logging runs first because the delegated handler or the kill below ends the process.
        ApplicationCrashEventLogger.getInstance().log(t, e);

        //close application
        if (mSystemHandler != null){
            mSystemHandler.uncaughtException(t, e);
        }
        else {
            // Without a previous handler, the process is killed directly, with System.exit as a
            // further stop.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
