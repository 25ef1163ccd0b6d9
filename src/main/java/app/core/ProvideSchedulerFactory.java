/*
 * Creates a new RxJava Scheduler on every get(), each backed by its own fixed thread pool, so
 * separate calls never share threads.
 */
package app.core;

import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class ProvideSchedulerFactory implements Provider2 {
    private static boolean assertionsDisabled = !ProvideSchedulerFactory.class.desiredAssertionStatus();
    private final AppModule module;

    @Override
    public final Object get() {
        // Pool size is three threads per available processor; for example, 4 processors give 12
        // threads. The processor count is read again at each call.
        Scheduler scheduler = Schedulers.from(Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 3));
        if (scheduler == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return scheduler;
    }

    private ProvideSchedulerFactory(AppModule appModule) {
        if (assertionsDisabled || appModule != null) {
            this.module = appModule;
        } else {
            throw new AssertionError();
        }
    }

    public static ProvideSchedulerFactory create(AppModule appModule) {
        return new ProvideSchedulerFactory(appModule);
    }
}
