package app.core;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The main-thread scheduler, under the names its callers use.
 */
public final class MainSchedulers {

    private MainSchedulers() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
