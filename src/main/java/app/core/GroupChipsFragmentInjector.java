/*
 * Holds six providers and copies one value from each into the chips fragment's public fields.
 * create is the only way to build it. injectMembers rejects a null fragment, then calls get on
 * each provider once per injection, so providers that return new objects give a new set on every
 * call.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.ChipsFragment;
import javax.inject.Provider;

/**
 * Fills the injected fields of the group chips fragment: the progress fragment's fields.
 */
public final class GroupChipsFragmentInjector implements MembersInjector<ChipsFragment> {
    /**
     * The wildcard lets a provider of any TalkConfig subtype be passed in.
     */
    private final Provider<? extends TalkConfig> talkConfigProvider;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<MessageStore> messageStoreProvider;
    private final Provider<MediaManager> mediaManagerProvider;
    private final Provider<MessageManager> messageManagerProvider;
    private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;

    /**
     * Private; instances come only from create, which takes the providers in this order.
     */
    private GroupChipsFragmentInjector(Provider<? extends TalkConfig> talkConfigProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<MessageStore> messageStoreProvider,
            Provider<MediaManager> mediaManagerProvider,
            Provider<MessageManager> messageManagerProvider,
            Provider<MediaDownloadManager> mediaDownloadManagerProvider) {
        this.talkConfigProvider = talkConfigProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.messageStoreProvider = messageStoreProvider;
        this.mediaManagerProvider = mediaManagerProvider;
        this.messageManagerProvider = messageManagerProvider;
        this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
    }

    @Override
    public void injectMembers(ChipsFragment instance) {
        if (instance == null) {
            // Thrown before any field is set, so a null call leaves nothing half injected.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers and fields are paired by position, not by name: TalkConfig goes into
        // messageStore, AccountManager into accountManager, MessageStore into settings,
        // MediaManager into connectionManager, MessageManager into chatManager and
        // MediaDownloadManager into contactManager.
        instance.messageStore = talkConfigProvider.get();
        instance.accountManager = accountManagerProvider.get();
        instance.settings = messageStoreProvider.get();
        instance.connectionManager = mediaManagerProvider.get();
        instance.chatManager = messageManagerProvider.get();
        instance.contactManager = mediaDownloadManagerProvider.get();
    }

    public static GroupChipsFragmentInjector create(Provider<? extends TalkConfig> talkConfigProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<MessageStore> messageStoreProvider,
            Provider<MediaManager> mediaManagerProvider,
            Provider<MessageManager> messageManagerProvider,
            Provider<MediaDownloadManager> mediaDownloadManagerProvider) {
        // Passes the arguments through unchanged; a null provider fails only when injectMembers
        // calls it.
        return new GroupChipsFragmentInjector(talkConfigProvider, accountManagerProvider, messageStoreProvider, mediaManagerProvider, messageManagerProvider, mediaDownloadManagerProvider);
    }
}
