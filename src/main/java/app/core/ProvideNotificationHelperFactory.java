/*
 * Factory that wires a NotificationHelper from the module's application and ten providers.
 * create() only stores the providers; get() calls each one once, in the order of the
 * NotificationHelper constructor's parameters, and passes the results straight through. Because
 * providers are called only inside get(), creating this factory does not need any of those
 * dependencies to exist yet, and a provider that throws fails at get() time.
 */
package app.core;

import javax.inject.Provider;
import rx.Scheduler;

/**
 * Provides the notification helper; each get() builds a new one.
 */
public final class ProvideNotificationHelperFactory implements Provider2<NotificationHelper> {
    private final AppModule module;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<ConversationRepository> conversationRepositoryProvider;
    private final Provider<MessageStore> messageStoreProvider;
    private final Provider<AppContextHolder> keyHolderProvider;
    private final Provider<? extends TalkConfig> talkConfigProvider;
    private final Provider<SmartCardManager> smartCardManagerProvider;
    private final Provider<VoiceServiceClient> voiceServiceClientProvider;
    private final Provider<AdminPolicy> adminPolicyProvider;
    private final Provider<ChatClient> chatClientProvider;

    /**
     * Private; the eleven arguments are stored unchanged and without null checks, so a missing
     * provider shows up only when get() calls it.
     */
    private ProvideNotificationHelperFactory(AppModule module, Provider<Scheduler> schedulerProvider, Provider<AccountManager> accountManagerProvider, Provider<ConversationRepository> conversationRepositoryProvider, Provider<MessageStore> messageStoreProvider, Provider<AppContextHolder> keyHolderProvider, Provider<? extends TalkConfig> talkConfigProvider, Provider<SmartCardManager> smartCardManagerProvider, Provider<VoiceServiceClient> voiceServiceClientProvider, Provider<AdminPolicy> adminPolicyProvider, Provider<ChatClient> chatClientProvider) {
        this.module = module;
        this.schedulerProvider = schedulerProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        this.messageStoreProvider = messageStoreProvider;
        this.keyHolderProvider = keyHolderProvider;
        this.talkConfigProvider = talkConfigProvider;
        this.smartCardManagerProvider = smartCardManagerProvider;
        this.voiceServiceClientProvider = voiceServiceClientProvider;
        this.adminPolicyProvider = adminPolicyProvider;
        this.chatClientProvider = chatClientProvider;
    }

    @Override
    public NotificationHelper get() {
        // The arguments follow the constructor's parameter order. A new dependency needs a new
        // field, a constructor and create() parameter, and a slot at the same position here.
        return new NotificationHelper(module.app, schedulerProvider.get(), accountManagerProvider.get(),
                conversationRepositoryProvider.get(), messageStoreProvider.get(), keyHolderProvider.get(), talkConfigProvider.get(),
                smartCardManagerProvider.get(), voiceServiceClientProvider.get(), adminPolicyProvider.get(), chatClientProvider.get());
    }

    /**
     * Entry point for building the factory; its parameters come in the same order as the private
     * constructor's, and it does nothing beyond allocating the factory.
     */
    public static ProvideNotificationHelperFactory create(AppModule module, Provider<Scheduler> schedulerProvider, Provider<AccountManager> accountManagerProvider, Provider<ConversationRepository> conversationRepositoryProvider, Provider<MessageStore> messageStoreProvider, Provider<AppContextHolder> keyHolderProvider, Provider<? extends TalkConfig> talkConfigProvider, Provider<SmartCardManager> smartCardManagerProvider, Provider<VoiceServiceClient> voiceServiceClientProvider, Provider<AdminPolicy> adminPolicyProvider, Provider<ChatClient> chatClientProvider) {
        return new ProvideNotificationHelperFactory(module, schedulerProvider, accountManagerProvider, conversationRepositoryProvider, messageStoreProvider, keyHolderProvider, talkConfigProvider, smartCardManagerProvider, voiceServiceClientProvider, adminPolicyProvider, chatClientProvider);
    }
}
