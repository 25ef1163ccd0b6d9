package app.core;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The main-thread scheduler, under the names its callers use.
 */
public final class aCY {

    private aCY() {
    }

    public static Scheduler ˎ() {
        return AndroidSchedulers.mainThread();
    }
}
