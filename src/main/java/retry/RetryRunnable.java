/*
 * Reruns AppFeatures.InitiateAppEngine with that instance's own context when a scheduled retry
 * fires.
 */
package retry;

import pelverex.com.webviewlibrary.AppFeatures;

/**
 * Repeats the licence check of an AppFeatures; AppFeatures.scheduleRetry posts it after callDelay.
 */
public class RetryRunnable implements Runnable {
    private final AppFeatures appFeatures;

    public RetryRunnable(AppFeatures appFeatures) {
        this.appFeatures = appFeatures;
    }

    @Override
    public void run() {
        appFeatures.InitiateAppEngine(appFeatures.context);
    }
}
