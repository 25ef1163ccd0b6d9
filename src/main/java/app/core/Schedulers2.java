/*
 * Returns AndroidSchedulers.mainThread() under three names. Work scheduled through any of them
 * runs on the Android main thread.
 */
package app.core;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The main-thread scheduler, under the names its callers use.
 */
public final class Schedulers2 {

    private Schedulers2() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler defaultScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler observeScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
