/*
 * Creates a new MediaManager on every get() from the module's app, settings, a scheduler and the
 * AppContextHolder, each taken from its provider at call time. The private constructor, reached
 * through create(), checks and stores the module and the three providers.
 */
package app.core;

import rx.Scheduler;

public final class ProvideMediaManagerFactory implements Provider2 {
    private static boolean assertionsDisabled = !ProvideMediaManagerFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider2<AppComponent> settingsProvider;
    private final Provider2<Scheduler> schedulerProvider;
    private final Provider2<AppContextHolder> clientProvider;

    @Override
    public final Object get() {
        // The providers are asked left to right, so settings is resolved before the scheduler and
        // the context holder. Nothing is cached, so two calls build two managers.
        return new MediaManager(this.module.app, (AppComponent) this.settingsProvider.get(), (Scheduler) this.schedulerProvider.get(), (AppContextHolder) this.clientProvider.get());
    }

    private ProvideMediaManagerFactory(AppModule appModule, Provider2<AppComponent> settingsProvider, Provider2<Scheduler> schedulerProvider, Provider2<AppContextHolder> clientProvider) {
        // Null checks run only with assertions enabled and stop at the first null with a bare
        // AssertionError.
        if (!(assertionsDisabled || appModule != null)) {
            throw new AssertionError();
        }
        this.module = appModule;
        if (assertionsDisabled || settingsProvider != null) {
            this.settingsProvider = settingsProvider;
            if (assertionsDisabled || schedulerProvider != null) {
                this.schedulerProvider = schedulerProvider;
                if (assertionsDisabled || clientProvider != null) {
                    this.clientProvider = clientProvider;
                    return;
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        } else {
            throw new AssertionError();
        }
    }

    public static ProvideMediaManagerFactory create(AppModule appModule, Provider2<AppComponent> settingsProvider, Provider2<Scheduler> schedulerProvider, Provider2<AppContextHolder> clientProvider) {
        return new ProvideMediaManagerFactory(appModule, settingsProvider, schedulerProvider, clientProvider);
    }
}
