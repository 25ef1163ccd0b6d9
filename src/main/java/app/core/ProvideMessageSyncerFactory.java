/*
 * Supplies a MessageSyncer backed by MessageSyncer.MessageSyncerImpl, built on every get() from
 * the module's app and seven providers. The private constructor, called only through create(),
 * stores the providers. get() resolves each provider once, left to right in argument order, and
 * returns a new instance each time with nothing cached.
 */
package app.core;


public final class ProvideMessageSyncerFactory implements Provider2 {
    private static boolean assertionsDisabled = !ProvideMessageSyncerFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider2<AppComponent> settingsProvider;
    private final Provider2<AccountManager> sessionProvider;
    private final Provider2<ConversationRepository> storageProvider;
    private final Provider2<MessageStore> controllerProvider;
    private final Provider2<CallStore> notifierProvider;
    private final Provider2<MediaManager> storeProvider;
    private final Provider2<ContactManager> dispatcherProvider;

    /**
     * Providers run in the order settings, session, conversation repository, MessageStore,
     * CallStore, MediaManager and ContactManager. An exception from any of them stops get() before
     * later providers are asked and before the syncer exists.
     */
    @Override
    public final Object get() {
        // The cast only widens the type. This constructor takes settings before session, while
        // ContactManager and Booking take session first.
        return (MessageSyncer) new MessageSyncer.MessageSyncerImpl(this.module.app, (AppComponent) this.settingsProvider.get(), (AccountManager) this.sessionProvider.get(), (ConversationRepository) this.storageProvider.get(), (MessageStore) this.controllerProvider.get(), (CallStore) this.notifierProvider.get(), (MediaManager) this.storeProvider.get(), (ContactManager) this.dispatcherProvider.get());
    }

    private ProvideMessageSyncerFactory(AppModule appModule, Provider2<AppComponent> settingsProvider, Provider2<AccountManager> sessionProvider, Provider2<ConversationRepository> storageProvider, Provider2<MessageStore> controllerProvider, Provider2<CallStore> notifierProvider, Provider2<MediaManager> storeProvider, Provider2<ContactManager> dispatcherProvider) {
        // The eight arguments are checked in parameter order when assertions are enabled; the
        // first null throws a bare AssertionError and the rest go unchecked. With assertions off,
        // all values are stored, null or not.
        if (!(assertionsDisabled || appModule != null)) {
            throw new AssertionError();
        }
        this.module = appModule;
        if (assertionsDisabled || settingsProvider != null) {
            this.settingsProvider = settingsProvider;
            if (assertionsDisabled || sessionProvider != null) {
                this.sessionProvider = sessionProvider;
                if (assertionsDisabled || storageProvider != null) {
                    this.storageProvider = storageProvider;
                    if (assertionsDisabled || controllerProvider != null) {
                        this.controllerProvider = controllerProvider;
                        if (assertionsDisabled || notifierProvider != null) {
                            this.notifierProvider = notifierProvider;
                            if (assertionsDisabled || storeProvider != null) {
                                this.storeProvider = storeProvider;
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
        } else {
            throw new AssertionError();
        }
    }

    /**
     * create() keeps settings before session, matching the constructor. The two are Provider2 of
     * different types, so a swap is a compile error rather than a silent mix-up.
     */
    public static ProvideMessageSyncerFactory create(AppModule appModule, Provider2<AppComponent> settingsProvider, Provider2<AccountManager> sessionProvider, Provider2<ConversationRepository> storageProvider, Provider2<MessageStore> controllerProvider, Provider2<CallStore> notifierProvider, Provider2<MediaManager> storeProvider, Provider2<ContactManager> dispatcherProvider) {
        return new ProvideMessageSyncerFactory(appModule, settingsProvider, sessionProvider, storageProvider, controllerProvider, notifierProvider, storeProvider, dispatcherProvider);
    }
}
