/*
 * Members injector: create keeps one provider or factory per injected dependency, and
 * injectMembers pulls a value from each and assigns it to the fragment's public fields. Each get()
 * runs at injection time for every fragment passed in. Whether two fragments share an instance
 * therefore depends on how each provider is scoped, not on this class.
 */
package app.core;

import javax.inject.Provider;
import rx.Scheduler;

/**
 * Fills the injected fields of the conversation fragment: the list fragment's fields, the contact
 * list's vCard repository, its voice client and view scheduler; the conversation manager it is
 * given has no field of its type there.
 */
public final class CallListFragmentInjector implements MembersInjector<ConversationFragment> {
    /**
     * The bounded wildcard accepts a provider of any TalkConfig subtype, and its result lands in
     * the fragment's TalkConfig field.
     */
    private final Provider<? extends TalkConfig> talkConfigProvider;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<MessageStore> messageStoreProvider;
    private final Provider<MediaManager> mediaManagerProvider;
    private final Provider<MessageManager> messageManagerProvider;
    private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;
    private final ActionViewResolverFactory actionViewResolverFactory;
    private final Provider<VCardRepository> vCardRepositoryProvider;
    private final Provider<VoiceServiceClient> voiceServiceClientProvider;
    private final Provider<Scheduler> schedulerProvider;

    private CallListFragmentInjector(Provider<? extends TalkConfig> talkConfigProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<MessageStore> messageStoreProvider,
            Provider<MediaManager> mediaManagerProvider,
            Provider<MessageManager> messageManagerProvider,
            Provider<MediaDownloadManager> mediaDownloadManagerProvider,
            ActionViewResolverFactory actionViewResolverFactory,
            Provider<ConversationManager> conversationManagerProvider,
            Provider<VCardRepository> vCardRepositoryProvider,
            Provider<VoiceServiceClient> voiceServiceClientProvider,
            Provider<Scheduler> schedulerProvider) {
        this.talkConfigProvider = talkConfigProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.messageStoreProvider = messageStoreProvider;
        this.mediaManagerProvider = mediaManagerProvider;
        this.messageManagerProvider = messageManagerProvider;
        this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
        this.actionViewResolverFactory = actionViewResolverFactory;
        this.vCardRepositoryProvider = vCardRepositoryProvider;
        this.voiceServiceClientProvider = voiceServiceClientProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public void injectMembers(ConversationFragment instance) {
        // Rejects a null fragment before any provider's get() runs, so no dependency is created
        // when the injection cannot go ahead.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers are read in this fixed order. If one get() throws, the fields before it are
        // already set and the ones after it keep their previous values.
        instance.talkConfig = talkConfigProvider.get();
        instance.accountManager = accountManagerProvider.get();
        instance.messageStore = messageStoreProvider.get();
        instance.mediaManager = mediaManagerProvider.get();
        instance.messageManager = messageManagerProvider.get();
        instance.mediaDownloadManager = mediaDownloadManagerProvider.get();
        // Unlike the other dependencies, the resolver comes from a factory held directly, and its
        // get() runs once per injection.
        instance.actionViewResolver = actionViewResolverFactory.get();
        instance.repository = vCardRepositoryProvider.get();
        instance.voiceServiceClient = voiceServiceClientProvider.get();
        // The Scheduler provider fills the fragment's field named view.
        instance.view = schedulerProvider.get();
    }

    /**
     * Static entry point that forwards its eleven arguments, in the same order, to the private
     * constructor.
     */
    public static CallListFragmentInjector create(Provider<? extends TalkConfig> talkConfigProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<MessageStore> messageStoreProvider,
            Provider<MediaManager> mediaManagerProvider,
            Provider<MessageManager> messageManagerProvider,
            Provider<MediaDownloadManager> mediaDownloadManagerProvider,
            ActionViewResolverFactory actionViewResolverFactory,
            Provider<ConversationManager> conversationManagerProvider,
            Provider<VCardRepository> vCardRepositoryProvider,
            Provider<VoiceServiceClient> voiceServiceClientProvider,
            Provider<Scheduler> schedulerProvider) {
        return new CallListFragmentInjector(talkConfigProvider, accountManagerProvider, messageStoreProvider, mediaManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, actionViewResolverFactory, conversationManagerProvider, vCardRepositoryProvider, voiceServiceClientProvider, schedulerProvider);
    }
}
