package app.core;

import com.renviro.ontalk.ui.MainListActivity;
import javax.inject.Provider;

/**
 * Fills the injected fields of the main list fragment: the list fragment's fields, its group loader and group manager.
 */
public final class MainListFragmentInjector implements MembersInjector<MainListActivity.MainListFragment> {
    private final Provider<? extends TalkConfig> talkConfigProvider;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<MessageStore> messageStoreProvider;
    private final Provider<MediaManager> mediaManagerProvider;
    private final Provider<MessageManager> messageManagerProvider;
    private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;
    private final ActionViewResolverFactory actionViewResolverFactory;
    private final Provider<ConversationRepository> conversationRepositoryProvider;
    private final Provider<VCardRepository> vCardRepositoryProvider;

    private MainListFragmentInjector(Provider<? extends TalkConfig> talkConfigProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<MessageStore> messageStoreProvider,
            Provider<MediaManager> mediaManagerProvider,
            Provider<MessageManager> messageManagerProvider,
            Provider<MediaDownloadManager> mediaDownloadManagerProvider,
            ActionViewResolverFactory actionViewResolverFactory,
            Provider<ConversationRepository> conversationRepositoryProvider,
            Provider<VCardRepository> vCardRepositoryProvider) {
        this.talkConfigProvider = talkConfigProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.messageStoreProvider = messageStoreProvider;
        this.mediaManagerProvider = mediaManagerProvider;
        this.messageManagerProvider = messageManagerProvider;
        this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
        this.actionViewResolverFactory = actionViewResolverFactory;
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        this.vCardRepositoryProvider = vCardRepositoryProvider;
    }

    @Override
    public void injectMembers(MainListActivity.MainListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.talkConfig = talkConfigProvider.get();
        instance.accountManager = accountManagerProvider.get();
        instance.messageStore = messageStoreProvider.get();
        instance.mediaManager = mediaManagerProvider.get();
        instance.messageManager = messageManagerProvider.get();
        instance.mediaDownloadManager = mediaDownloadManagerProvider.get();
        instance.actionViewResolver = actionViewResolverFactory.get();
        instance.groupLoader = conversationRepositoryProvider.get();
        instance.groupManager = vCardRepositoryProvider.get();
    }

    public static MainListFragmentInjector create(Provider<? extends TalkConfig> talkConfigProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<MessageStore> messageStoreProvider,
            Provider<MediaManager> mediaManagerProvider,
            Provider<MessageManager> messageManagerProvider,
            Provider<MediaDownloadManager> mediaDownloadManagerProvider,
            ActionViewResolverFactory actionViewResolverFactory,
            Provider<ConversationRepository> conversationRepositoryProvider,
            Provider<VCardRepository> vCardRepositoryProvider) {
        return new MainListFragmentInjector(talkConfigProvider, accountManagerProvider, messageStoreProvider, mediaManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, actionViewResolverFactory, conversationRepositoryProvider, vCardRepositoryProvider);
    }
}
