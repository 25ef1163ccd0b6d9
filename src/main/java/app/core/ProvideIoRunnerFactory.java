/*
 * get() returns whatever Schedulers.io() gives, which RxJava backs with a cached, growing thread
 * pool meant for blocking work; instances are built through create().
 */
package app.core;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Provides rx's I/O scheduler; each get() builds a new one.
 */
public final class ProvideIoRunnerFactory implements Provider2<Scheduler> {
    private final AppModule module;

    private ProvideIoRunnerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Scheduler get() {
        return Schedulers.io();
    }

    public static ProvideIoRunnerFactory create(AppModule module) {
        return new ProvideIoRunnerFactory(module);
    }
}
