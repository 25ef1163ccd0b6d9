/*
 * Injects the call list fragment's fields. create stores eight sources, and injectMembers fills
 * eight fields from them in one pass. Seven are Providers whose get is called again on each
 * injection, so whether the fragment receives a shared or a fresh object depends on those
 * providers. The eighth is a factory object asked the same way.
 */
package app.core;

import javax.inject.Provider;

/**
 * Fills the injected fields of the call list fragment: the list fragment's fields and its call
 * store.
 */
public final class ConversationFragmentInjector implements MembersInjector<CallListFragment> {
    /**
     * The providers are kept rather than their values, so every injectMembers call asks each of
     * them again.
     */
    private final Provider<? extends TalkConfig> talkConfigProvider;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<MessageStore> messageStoreProvider;
    private final Provider<MediaManager> mediaManagerProvider;
    private final Provider<MessageManager> messageManagerProvider;
    private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;
    /**
     * Unlike the other sources, this is a factory object rather than a Provider, though
     * injectMembers uses it the same way through its get.
     */
    private final ActionViewResolverFactory actionViewResolverFactory;
    private final Provider<CallStore> callStoreProvider;

    private ConversationFragmentInjector(Provider<? extends TalkConfig> talkConfigProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<MessageStore> messageStoreProvider,
            Provider<MediaManager> mediaManagerProvider,
            Provider<MessageManager> messageManagerProvider,
            Provider<MediaDownloadManager> mediaDownloadManagerProvider,
            ActionViewResolverFactory actionViewResolverFactory,
            Provider<CallStore> callStoreProvider) {
        this.talkConfigProvider = talkConfigProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.messageStoreProvider = messageStoreProvider;
        this.mediaManagerProvider = mediaManagerProvider;
        this.messageManagerProvider = messageManagerProvider;
        this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
        this.actionViewResolverFactory = actionViewResolverFactory;
        this.callStoreProvider = callStoreProvider;
    }

    @Override
    public void injectMembers(CallListFragment instance) {
        // A null fragment is rejected first, so it fails with this message before any provider
        // runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set one after another in this order, so a provider that throws leaves the
        // fields after it unset.
        instance.talkConfig = talkConfigProvider.get();
        instance.accountManager = accountManagerProvider.get();
        instance.messageStore = messageStoreProvider.get();
        instance.mediaManager = mediaManagerProvider.get();
        instance.messageManager = messageManagerProvider.get();
        instance.mediaDownloadManager = mediaDownloadManagerProvider.get();
        instance.actionViewResolver = actionViewResolverFactory.get();
        instance.callStore = callStoreProvider.get();
    }

    /**
     * The only way to build the injector, since the constructor is private; it passes the sources
     * straight through in the same order.
     */
    public static ConversationFragmentInjector create(Provider<? extends TalkConfig> talkConfigProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<MessageStore> messageStoreProvider,
            Provider<MediaManager> mediaManagerProvider,
            Provider<MessageManager> messageManagerProvider,
            Provider<MediaDownloadManager> mediaDownloadManagerProvider,
            ActionViewResolverFactory actionViewResolverFactory,
            Provider<CallStore> callStoreProvider) {
        return new ConversationFragmentInjector(talkConfigProvider, accountManagerProvider, messageStoreProvider, mediaManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, actionViewResolverFactory, callStoreProvider);
    }
}
