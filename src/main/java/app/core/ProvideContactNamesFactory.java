/*
 * Supplies ContactManager instances. create() wraps the private constructor, which records the
 * module and the four typed providers, and get() combines them into the object. The factory holds
 * the providers rather than their values, so each get() sees whatever those providers return at
 * that moment.
 */
package app.core;

import rx.Scheduler;

/**
 * Builds a ContactManager from the module's app and four providers. Each get() asks every provider
 * once and returns a new instance.
 */
public final class ProvideContactNamesFactory implements Provider2 {
    private static boolean assertionsDisabled = !ProvideContactNamesFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider2<AccountManager> sessionProvider;
    private final Provider2<AppComponent> settingsProvider;
    private final Provider2<VCardRepository> navigatorProvider;
    private final Provider2<Scheduler> schedulerProvider;

    @Override
    public final Object get() {
        // After the app, the arguments are session, settings, vCard repository and scheduler. Java
        // evaluates them left to right, so the providers run in that sequence on every call.
        return new ContactManager(this.module.app, (AccountManager) this.sessionProvider.get(), (AppComponent) this.settingsProvider.get(), (VCardRepository) this.navigatorProvider.get(), (Scheduler) this.schedulerProvider.get());
    }

    private ProvideContactNamesFactory(AppModule appModule, Provider2<AccountManager> sessionProvider, Provider2<AppComponent> settingsProvider, Provider2<VCardRepository> navigatorProvider, Provider2<Scheduler> schedulerProvider) {
        // Each null check below runs only with assertions enabled. A failure throws a bare
        // AssertionError with no message, and once an earlier argument fails, the later ones are
        // not checked.
        if (!(assertionsDisabled || appModule != null)) {
            throw new AssertionError();
        }
        this.module = appModule;
        if (assertionsDisabled || sessionProvider != null) {
            this.sessionProvider = sessionProvider;
            if (assertionsDisabled || settingsProvider != null) {
                this.settingsProvider = settingsProvider;
                if (assertionsDisabled || navigatorProvider != null) {
                    this.navigatorProvider = navigatorProvider;
                    if (assertionsDisabled || schedulerProvider != null) {
                        this.schedulerProvider = schedulerProvider;
                        return;
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        } else {
            throw new AssertionError();
        }
    }

    public static ProvideContactNamesFactory create(AppModule appModule, Provider2<AccountManager> sessionProvider, Provider2<AppComponent> settingsProvider, Provider2<VCardRepository> navigatorProvider, Provider2<Scheduler> schedulerProvider) {
        return new ProvideContactNamesFactory(appModule, sessionProvider, settingsProvider, navigatorProvider, schedulerProvider);
    }
}
