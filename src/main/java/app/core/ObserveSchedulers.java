package app.core;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The main-thread scheduler, under the names its callers use.
 */
public final class ObserveSchedulers {

    private ObserveSchedulers() {
    }

    public static Scheduler observeScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
