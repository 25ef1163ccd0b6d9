/*
 * Builds a fresh AppContextHolder on each get() from the module's app plus one value from each of
 * three providers, in the order settings, SmartCardManager, scheduler. The private constructor,
 * reached only via create(), stores the providers without calling them, so building the factory
 * triggers no work in them.
 */
package app.core;

import rx.Scheduler;

public final class ProvideAppContextHolderFactory implements Provider2 {
    private static boolean assertionsDisabled = !ProvideAppContextHolderFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider2<AppComponent> settingsProvider;
    private final Provider2<SmartCardManager> analyticsProvider;
    private final Provider2<Scheduler> schedulerProvider;

    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so the providers are asked in that order on
        // every call, and no result is cached between calls.
        return new AppContextHolder(this.module.app, (AppComponent) this.settingsProvider.get(), (SmartCardManager) this.analyticsProvider.get(), (Scheduler) this.schedulerProvider.get());
    }

    private ProvideAppContextHolderFactory(AppModule appModule, Provider2<AppComponent> settingsProvider, Provider2<SmartCardManager> analyticsProvider, Provider2<Scheduler> schedulerProvider) {
        // These null checks run only when assertions are enabled; otherwise every argument is
        // stored as given.
        if (!(assertionsDisabled || appModule != null)) {
            throw new AssertionError();
        }
        this.module = appModule;
        if (assertionsDisabled || settingsProvider != null) {
            this.settingsProvider = settingsProvider;
            if (assertionsDisabled || analyticsProvider != null) {
                this.analyticsProvider = analyticsProvider;
                if (assertionsDisabled || schedulerProvider != null) {
                    this.schedulerProvider = schedulerProvider;
                    return;
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        } else {
            throw new AssertionError();
        }
    }

    public static ProvideAppContextHolderFactory create(AppModule appModule, Provider2<AppComponent> settingsProvider, Provider2<SmartCardManager> analyticsProvider, Provider2<Scheduler> schedulerProvider) {
        return new ProvideAppContextHolderFactory(appModule, settingsProvider, analyticsProvider, schedulerProvider);
    }
}
