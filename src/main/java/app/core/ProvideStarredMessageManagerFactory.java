/*
 * Factory that builds a StarSyncManager from the module's application plus six providers covering
 * accounts, scheduling, message storage, conversations, message syncing and configuration.
 * create() only stores them; get() calls each provider once and passes the values in constructor
 * order. Nothing is resolved until get(), so this factory can be created before its dependencies
 * are ready.
 */
package app.core;

import javax.inject.Provider;
import rx.Scheduler;

/**
 * Provides the star sync manager; each get() builds a new one.
 */
public final class ProvideStarredMessageManagerFactory implements Provider2<StarSyncManager> {
    private final AppModule module;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<MessageStore> messageStoreProvider;
    private final Provider<ConversationRepository> conversationRepositoryProvider;
    private final Provider<MessageSyncer> messageSyncerProvider;
    private final Provider<? extends TalkConfig> talkConfigProvider;

    private ProvideStarredMessageManagerFactory(AppModule module, Provider<AccountManager> accountManagerProvider, Provider<Scheduler> schedulerProvider, Provider<MessageStore> messageStoreProvider, Provider<ConversationRepository> conversationRepositoryProvider, Provider<MessageSyncer> messageSyncerProvider, Provider<? extends TalkConfig> talkConfigProvider) {
        this.module = module;
        this.accountManagerProvider = accountManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.messageStoreProvider = messageStoreProvider;
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        this.messageSyncerProvider = messageSyncerProvider;
        this.talkConfigProvider = talkConfigProvider;
    }

    @Override
    public StarSyncManager get() {
        // After the application, the values go in field order, which matches StarSyncManager's
        // constructor; keep the two in step when adding a dependency.
        return new StarSyncManager(module.app, accountManagerProvider.get(), schedulerProvider.get(), messageStoreProvider.get(),
                conversationRepositoryProvider.get(), messageSyncerProvider.get(), talkConfigProvider.get());
    }

    /**
     * Public entry point; it allocates a new factory on each call and calls none of the providers.
     */
    public static ProvideStarredMessageManagerFactory create(AppModule module, Provider<AccountManager> accountManagerProvider, Provider<Scheduler> schedulerProvider, Provider<MessageStore> messageStoreProvider, Provider<ConversationRepository> conversationRepositoryProvider, Provider<MessageSyncer> messageSyncerProvider, Provider<? extends TalkConfig> talkConfigProvider) {
        return new ProvideStarredMessageManagerFactory(module, accountManagerProvider, schedulerProvider, messageStoreProvider, conversationRepositoryProvider, messageSyncerProvider, talkConfigProvider);
    }
}
