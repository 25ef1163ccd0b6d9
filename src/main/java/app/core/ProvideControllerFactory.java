/*
 * Supplies a MessageStore built from the module's app and five providers: settings, a scheduler,
 * the conversation repository, the vCard repository and the MediaManager. create() is the only way
 * in, since the constructor is private. The constructor stores the providers, and get() resolves
 * each one once per call to build a new store, so nothing is cached here.
 */
package app.core;

import rx.Scheduler;

public final class ProvideControllerFactory implements Provider2 {
    private static boolean assertionsDisabled = !ProvideControllerFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider2<AppComponent> settingsProvider;
    private final Provider2<Scheduler> schedulerProvider;
    private final Provider2<ConversationRepository> storageProvider;
    private final Provider2<VCardRepository> navigatorProvider;
    private final Provider2<MediaManager> storeProvider;

    @Override
    public final Object get() {
        // Java evaluates the arguments left to right, so the five providers run in parameter order
        // on every call.
        return new MessageStore(this.module.app, (AppComponent) this.settingsProvider.get(), (Scheduler) this.schedulerProvider.get(), (ConversationRepository) this.storageProvider.get(), (VCardRepository) this.navigatorProvider.get(), (MediaManager) this.storeProvider.get());
    }

    private ProvideControllerFactory(AppModule appModule, Provider2<AppComponent> settingsProvider, Provider2<Scheduler> schedulerProvider, Provider2<ConversationRepository> storageProvider, Provider2<VCardRepository> navigatorProvider, Provider2<MediaManager> storeProvider) {
        // The checks run only when assertions are enabled, in parameter order, and the first null
        // found throws an AssertionError before the object is built. With assertions off, nulls
        // are stored and surface later as a NullPointerException in get().
        if (!(assertionsDisabled || appModule != null)) {
            throw new AssertionError();
        }
        this.module = appModule;
        if (assertionsDisabled || settingsProvider != null) {
            this.settingsProvider = settingsProvider;
            if (assertionsDisabled || schedulerProvider != null) {
                this.schedulerProvider = schedulerProvider;
                if (assertionsDisabled || storageProvider != null) {
                    this.storageProvider = storageProvider;
                    if (assertionsDisabled || navigatorProvider != null) {
                        this.navigatorProvider = navigatorProvider;
                        if (assertionsDisabled || storeProvider != null) {
                            this.storeProvider = storeProvider;
                            return;
                        }
                        throw new AssertionError();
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

    public static ProvideControllerFactory create(AppModule appModule, Provider2<AppComponent> settingsProvider, Provider2<Scheduler> schedulerProvider, Provider2<ConversationRepository> storageProvider, Provider2<VCardRepository> navigatorProvider, Provider2<MediaManager> storeProvider) {
        return new ProvideControllerFactory(appModule, settingsProvider, schedulerProvider, storageProvider, navigatorProvider, storeProvider);
    }
}
