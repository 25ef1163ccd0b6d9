/*
 * Builds a new SharedFileProcessor on every get() from the module's app, settings and a scheduler.
 * The two providers are stored by the private constructor behind create().
 */
package app.core;

import rx.Scheduler;

public final class ProvideSharedFileProcessorFactory implements Provider2 {
    private static boolean assertionsDisabled = !ProvideSharedFileProcessorFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider2<AppComponent> settingsProvider;
    private final Provider2<Scheduler> schedulerProvider;

    @Override
    public final Object get() {
        // Settings is resolved before the scheduler because arguments are evaluated left to right,
        // and no result is kept between calls.
        return new SharedFileProcessor(this.module.app, (AppComponent) this.settingsProvider.get(), (Scheduler) this.schedulerProvider.get());
    }

    private ProvideSharedFileProcessorFactory(AppModule appModule, Provider2<AppComponent> settingsProvider, Provider2<Scheduler> schedulerProvider) {
        // The null checks apply only when assertions are enabled, where a null throws a bare
        // AssertionError. Otherwise a null is stored and surfaces in get().
        if (!(assertionsDisabled || appModule != null)) {
            throw new AssertionError();
        }
        this.module = appModule;
        if (assertionsDisabled || settingsProvider != null) {
            this.settingsProvider = settingsProvider;
            if (assertionsDisabled || schedulerProvider != null) {
                this.schedulerProvider = schedulerProvider;
                return;
            }
            throw new AssertionError();
        } else {
            throw new AssertionError();
        }
    }

    public static ProvideSharedFileProcessorFactory create(AppModule appModule, Provider2<AppComponent> settingsProvider, Provider2<Scheduler> schedulerProvider) {
        return new ProvideSharedFileProcessorFactory(appModule, settingsProvider, schedulerProvider);
    }
}
