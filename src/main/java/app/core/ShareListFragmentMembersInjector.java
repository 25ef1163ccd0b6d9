/*
 * Fills the injected fields of a ShareListFragment from nine sources captured at construction.
 * create is the only way to build an instance, and the constructor stores each source.
 * injectMembers rejects a null target, then calls get once on each source per call, in field
 * order.
 */
package app.core;


public final class ShareListFragmentMembersInjector implements FieldInjector<ShareListFragment>
{
    private final Provider2<TalkConfig> talkConfigProvider;
    private final Provider2<AccountManager> signInManagerProvider;
    private final Provider2<MessageStore> messageStoreProvider;
    private final Provider2<MediaManager> mediaManagerProvider;
    private final Provider2<MessageManager> messageManagerProvider;
    private final Provider2<MediaDownloadManager> mediaDownloadManagerProvider;
    private final ActionViewResolverFactory resolverProvider;
    private final Provider2<ConversationRepository> conversationRepositoryProvider;
    private final Provider2<ConversationManager> conversationManagerProvider;

    /**
     * The first seven targets are fields not declared in ShareListFragment itself. The last two,
     * shareRepository and searchRepository, are the fragment's own fields that drive loading and
     * roster search.
     */
    @Override
    public void injectMembers(ShareListFragment instance)
    {
        if (instance == null)
        {
            // Throws before any field is written, so a null target leaves nothing half-done.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.talkConfig = talkConfigProvider.get();
        instance.accountManager = signInManagerProvider.get();
        instance.messageStore = messageStoreProvider.get();
        instance.mediaManager = mediaManagerProvider.get();
        instance.messageManager = messageManagerProvider.get();
        instance.mediaDownloadManager = mediaDownloadManagerProvider.get();
        // resolverProvider is a factory type rather than a Provider2. Its result is assigned
        // without a cast, so its get must already return the field's type.
        instance.actionViewResolver = resolverProvider.get();
        // The ConversationRepository goes into shareRepository and the ConversationManager into
        // searchRepository, matching the field types rather than the names.
        instance.shareRepository = conversationRepositoryProvider.get();
        instance.searchRepository = conversationManagerProvider.get();
    }

    private ShareListFragmentMembersInjector(Provider2<TalkConfig> talkConfigProvider,
            Provider2<AccountManager> signInManagerProvider,
            Provider2<MessageStore> messageStoreProvider,
            Provider2<MediaManager> mediaManagerProvider,
            Provider2<MessageManager> messageManagerProvider,
            Provider2<MediaDownloadManager> mediaDownloadManagerProvider,
            ActionViewResolverFactory resolverProvider,
            Provider2<ConversationRepository> conversationRepositoryProvider,
            Provider2<ConversationManager> conversationManagerProvider)
    {
        // Assert checks apply only when assertions are enabled. Otherwise a null provider is
        // stored and fails at its get call during injection.
        assert talkConfigProvider != null;
        this.talkConfigProvider = talkConfigProvider;
        assert signInManagerProvider != null;
        this.signInManagerProvider = signInManagerProvider;
        assert messageStoreProvider != null;
        this.messageStoreProvider = messageStoreProvider;
        assert mediaManagerProvider != null;
        this.mediaManagerProvider = mediaManagerProvider;
        assert messageManagerProvider != null;
        this.messageManagerProvider = messageManagerProvider;
        assert mediaDownloadManagerProvider != null;
        this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
        assert resolverProvider != null;
        this.resolverProvider = resolverProvider;
        assert conversationRepositoryProvider != null;
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        assert conversationManagerProvider != null;
        this.conversationManagerProvider = conversationManagerProvider;
    }

    /**
     * Every parameter has a distinct declared type, so swapping two arguments does not compile.
     */
    public static ShareListFragmentMembersInjector create(
            Provider2<TalkConfig> talkConfigProvider,
            Provider2<AccountManager> signInManagerProvider,
            Provider2<MessageStore> messageStoreProvider,
            Provider2<MediaManager> mediaManagerProvider,
            Provider2<MessageManager> messageManagerProvider,
            Provider2<MediaDownloadManager> mediaDownloadManagerProvider,
            ActionViewResolverFactory resolverProvider,
            Provider2<ConversationRepository> conversationRepositoryProvider,
            Provider2<ConversationManager> conversationManagerProvider)
    {
        return new ShareListFragmentMembersInjector(
                talkConfigProvider,
                signInManagerProvider,
                messageStoreProvider,
                mediaManagerProvider,
                messageManagerProvider,
                mediaDownloadManagerProvider,
                resolverProvider,
                conversationRepositoryProvider,
                conversationManagerProvider);
    }
}
