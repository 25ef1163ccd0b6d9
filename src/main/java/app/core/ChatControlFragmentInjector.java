/*
 * Writes eight dependencies into a chat input fragment's fields on each injectMembers call, taking
 * them from seven providers and one dialog-builder factory stored by create. The private
 * constructor only keeps the sources, so nothing is resolved before injection, and each injection
 * calls get() on every source again. Fields are assigned directly, so they must be public on the
 * fragment, which sits in another package.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;
import javax.inject.Provider;

/**
 * Fills the injected fields of the chat input fragment: the progress fragment's fields, its draft
 * store and dialog builder.
 */
public final class ChatControlFragmentInjector implements MembersInjector<ChatControlFragment> {
    private final Provider<? extends TalkConfig> talkConfigProvider;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<MessageStore> messageStoreProvider;
    private final Provider<MediaManager> mediaManagerProvider;
    private final Provider<MessageManager> messageManagerProvider;
    private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;
    private final Provider<ConversationRepository> conversationRepositoryProvider;
    private final AlertDialogBuilderFactory alertDialogBuilderFactory;

    /**
     * Private, so create is the only way to build one; parameters arrive in the same order as the
     * fields.
     */
    private ChatControlFragmentInjector(Provider<? extends TalkConfig> talkConfigProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<MessageStore> messageStoreProvider,
            Provider<MediaManager> mediaManagerProvider,
            Provider<MessageManager> messageManagerProvider,
            Provider<MediaDownloadManager> mediaDownloadManagerProvider,
            Provider<ConversationRepository> conversationRepositoryProvider,
            AlertDialogBuilderFactory alertDialogBuilderFactory) {
        this.talkConfigProvider = talkConfigProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.messageStoreProvider = messageStoreProvider;
        this.mediaManagerProvider = mediaManagerProvider;
        this.messageManagerProvider = messageManagerProvider;
        this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        this.alertDialogBuilderFactory = alertDialogBuilderFactory;
    }

    /**
     * Pairing goes by position, not by name: each fragment field takes the source declared in the
     * same slot, for example settings from the message store provider and draftStore from the
     * conversation repository provider.
     */
    @Override
    public void injectMembers(ChatControlFragment instance) {
        // Checked before any provider is asked, so a null fragment resolves nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.messageStore = talkConfigProvider.get();
        instance.accountManager = accountManagerProvider.get();
        instance.settings = messageStoreProvider.get();
        instance.connectionManager = mediaManagerProvider.get();
        instance.chatManager = messageManagerProvider.get();
        instance.contactManager = mediaDownloadManagerProvider.get();
        instance.draftStore = conversationRepositoryProvider.get();
        instance.dialogBuilder = alertDialogBuilderFactory.get();
    }

    /**
     * Passes every argument unchanged and in order to the constructor, so both parameter lists
     * must change together.
     */
    public static ChatControlFragmentInjector create(Provider<? extends TalkConfig> talkConfigProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<MessageStore> messageStoreProvider,
            Provider<MediaManager> mediaManagerProvider,
            Provider<MessageManager> messageManagerProvider,
            Provider<MediaDownloadManager> mediaDownloadManagerProvider,
            Provider<ConversationRepository> conversationRepositoryProvider,
            AlertDialogBuilderFactory alertDialogBuilderFactory) {
        return new ChatControlFragmentInjector(talkConfigProvider, accountManagerProvider, messageStoreProvider, mediaManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, conversationRepositoryProvider, alertDialogBuilderFactory);
    }
}
