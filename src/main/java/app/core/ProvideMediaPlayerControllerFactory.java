/*
 * Supplies a new MediaPlayerController per get(), built from the module's app, a scheduler and the
 * MediaManager; each of the two providers is asked once per call.
 */
package app.core;

import rx.Scheduler;

public final class ProvideMediaPlayerControllerFactory implements Provider2 {
    private static boolean assertionsDisabled = !ProvideMediaPlayerControllerFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider2<Scheduler> schedulerProvider;
    private final Provider2<MediaManager> storeProvider;

    @Override
    public final Object get() {
        // The scheduler is resolved before the MediaManager because Java evaluates arguments left
        // to right.
        return new MediaPlayerController(this.module.app, (Scheduler) this.schedulerProvider.get(), (MediaManager) this.storeProvider.get());
    }

    private ProvideMediaPlayerControllerFactory(AppModule appModule, Provider2<Scheduler> schedulerProvider, Provider2<MediaManager> storeProvider) {
        // When assertions are enabled, a null module or provider throws an AssertionError;
        // otherwise nulls are stored and fail only once get() uses them.
        if (!(assertionsDisabled || appModule != null)) {
            throw new AssertionError();
        }
        this.module = appModule;
        if (assertionsDisabled || schedulerProvider != null) {
            this.schedulerProvider = schedulerProvider;
            if (assertionsDisabled || storeProvider != null) {
                this.storeProvider = storeProvider;
                return;
            }
            throw new AssertionError();
        } else {
            throw new AssertionError();
        }
    }

    public static ProvideMediaPlayerControllerFactory create(AppModule appModule, Provider2<Scheduler> schedulerProvider, Provider2<MediaManager> storeProvider) {
        return new ProvideMediaPlayerControllerFactory(appModule, schedulerProvider, storeProvider);
    }
}
