/*
 * Supplies Booking instances. The private constructor, reached through create(), records the
 * module and the providers. get() then reads each provider once, in argument order, and passes the
 * results straight to the Booking constructor without caching, so two calls yield two separate
 * objects that may share whatever the providers return.
 */
package app.core;

import rx.Scheduler;

/**
 * Builds a Booking from the module's app and nine providers. Each get() resolves every
 * provider once and returns a new instance.
 */
public final class ProvideGroupManagerFactory implements Provider2 {
    private static boolean assertionsDisabled = !ProvideGroupManagerFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider2<AccountManager> sessionProvider;
    private final Provider2<AppComponent> settingsProvider;
    private final Provider2<ConversationRepository> storageProvider;
    private final Provider2<Scheduler> schedulerProvider;
    /**
     * Holds a second Scheduler source, separate from schedulerProvider. Both have the same type,
     * so the compiler cannot catch a swap between them in create(), the constructor or get().
     */
    private final Provider2<Scheduler> secondSchedulerProvider;
    private final Provider2<MessageStore> controllerProvider;
    private final Provider2<NotificationHelper> routerProvider;
    private final Provider2<MessageSyncer> interactorProvider;
    private final Provider2<ContactManager> dispatcherProvider;

    /**
     * Java evaluates the ten constructor arguments left to right, so the providers run in the
     * order session, settings, storage, scheduler, second scheduler, MessageStore,
     * NotificationHelper, MessageSyncer, ContactManager. If a provider throws, the call stops
     * before later providers run and no Booking is built.
     */
    @Override
    public final Object get() {
        // The first Scheduler argument comes from schedulerProvider and the second from
        // secondSchedulerProvider. The Booking constructor receives them in that order.
        return new Booking(this.module.app, (AccountManager) this.sessionProvider.get(), (AppComponent) this.settingsProvider.get(), (ConversationRepository) this.storageProvider.get(), (Scheduler) this.schedulerProvider.get(), (Scheduler) this.secondSchedulerProvider.get(), (MessageStore) this.controllerProvider.get(), (NotificationHelper) this.routerProvider.get(), (MessageSyncer) this.interactorProvider.get(), (ContactManager) this.dispatcherProvider.get());
    }

    /**
     * Checks run only when assertions are enabled and stop at the first null argument with a bare
     * AssertionError. With assertions off, all ten arguments are stored as given, and a null
     * provider fails only when get() dereferences it.
     */
    private ProvideGroupManagerFactory(AppModule appModule, Provider2<AccountManager> sessionProvider, Provider2<AppComponent> settingsProvider, Provider2<ConversationRepository> storageProvider, Provider2<Scheduler> schedulerProvider, Provider2<Scheduler> secondSchedulerProvider, Provider2<MessageStore> controllerProvider, Provider2<NotificationHelper> routerProvider, Provider2<MessageSyncer> interactorProvider, Provider2<ContactManager> dispatcherProvider) {
        if (!(assertionsDisabled || appModule != null)) {
            throw new AssertionError();
        }
        this.module = appModule;
        if (assertionsDisabled || sessionProvider != null) {
            this.sessionProvider = sessionProvider;
            if (assertionsDisabled || settingsProvider != null) {
                this.settingsProvider = settingsProvider;
                if (assertionsDisabled || storageProvider != null) {
                    this.storageProvider = storageProvider;
                    if (assertionsDisabled || schedulerProvider != null) {
                        this.schedulerProvider = schedulerProvider;
                        // Passing the same provider for both scheduler slots is accepted; that
                        // provider is then asked twice per get().
                        if (assertionsDisabled || secondSchedulerProvider != null) {
                            this.secondSchedulerProvider = secondSchedulerProvider;
                            if (assertionsDisabled || controllerProvider != null) {
                                this.controllerProvider = controllerProvider;
                                if (assertionsDisabled || routerProvider != null) {
                                    this.routerProvider = routerProvider;
                                    if (assertionsDisabled || interactorProvider != null) {
                                        this.interactorProvider = interactorProvider;
                                        if (assertionsDisabled || dispatcherProvider != null) {
                                            this.dispatcherProvider = dispatcherProvider;
                                            return;
                                        }
                                        throw new AssertionError();
                                    }
                                    throw new AssertionError();
                                }
                                throw new AssertionError();
                            }
                            throw new AssertionError();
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

    /**
     * Parameters match the constructor one for one, including the order of the two Scheduler
     * providers, which decides which scheduler Booking receives first.
     */
    public static ProvideGroupManagerFactory create(AppModule appModule, Provider2<AccountManager> sessionProvider, Provider2<AppComponent> settingsProvider, Provider2<ConversationRepository> storageProvider, Provider2<Scheduler> schedulerProvider, Provider2<Scheduler> secondSchedulerProvider, Provider2<MessageStore> controllerProvider, Provider2<NotificationHelper> routerProvider, Provider2<MessageSyncer> interactorProvider, Provider2<ContactManager> dispatcherProvider) {
        return new ProvideGroupManagerFactory(appModule, sessionProvider, settingsProvider, storageProvider, schedulerProvider, secondSchedulerProvider, controllerProvider, routerProvider, interactorProvider, dispatcherProvider);
    }
}
