/*
 * Fills the dependency fields of an AddGroupParticipantsActivity.ContactsListFragment from ten
 * stored providers. The public create method forwards to the private constructor, which
 * null-checks each provider under assertions and stores it. injectMembers then writes nine fields
 * directly. The tenth, from the ConversationRepository provider, goes through
 * GroupPresenterInjector.injectSecondaryProvider, which sets the fragment's conversationManager
 * field.
 */
package app.core;

import com.renviro.common.widget.ActionViewResolver;
import com.renviro.ontalk.ui.conversation.AddGroupParticipantsActivity;

public final class GroupParticipantsInjector implements MembersInjector {

    @Override
    public final void injectMembers(Object obj) {
        // Any object that is not a ContactsListFragment fails here with ClassCastException. Null
        // passes the cast and is rejected by the check below with a NullPointerException.
        AddGroupParticipantsActivity.ContactsListFragment fragment = (AddGroupParticipantsActivity.ContactsListFragment) obj;
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field is written from one provider's get() at call time. If a provider throws
        // partway, the later fields stay as they were.
        fragment.talkConfig = this.configProvider.get();
        fragment.accountManager = this.accountManagerProvider.get();
        fragment.messageStore = this.messageStoreProvider.get();
        fragment.mediaManager = this.mediaManagerProvider.get();
        fragment.messageManager = this.messageManagerProvider.get();
        fragment.mediaDownloadManager = this.mediaDownloadManagerProvider.get();
        // This provider is an ActionViewResolverFactory rather than a Provider2, so its result is
        // cast. A different type would throw ClassCastException here.
        fragment.actionViewResolver = (ActionViewResolver) actionViewResolverProvider.get();
        // Fields follow provider types, not names: the ConversationManager goes into
        // contactSearchService and the VCardRepository into repository.
        fragment.contactSearchService = this.conversationManagerProvider.get();
        fragment.repository = this.vCardRepositoryProvider.get();
        // The tenth provider is not read here but handed to the static helper, which writes
        // conversationManager. This compiles only because a ContactsListFragment can be passed
        // where a ConversationInfoFragment is expected. Any change to that helper changes what
        // this fragment receives.
        GroupPresenterInjector.injectSecondaryProvider(fragment, this.conversationRepositoryProvider);
    }

    /**
     * Private, reached through create. Each of the ten arguments is null-checked before being
     * stored, but only while assertions are enabled for this class. Otherwise a null provider is
     * stored and fails later with a NullPointerException on get().
     */
    private GroupParticipantsInjector(Provider2<TalkConfig> configProvider, Provider2<AccountManager> accountManagerProvider, Provider2<MessageStore> messageStoreProvider, Provider2<MediaManager> mediaManagerProvider, Provider2<MessageManager> messageManagerProvider, Provider2<MediaDownloadManager> mediaDownloadManagerProvider, ActionViewResolverFactory actionViewResolverProvider, Provider2<ConversationManager> conversationManagerProvider, Provider2<VCardRepository> vCardRepositoryProvider, Provider2<ConversationRepository> conversationRepositoryProvider) {
        if (!assertionsDisabled && configProvider == null) {
            throw new AssertionError();
        }
        this.configProvider = configProvider;
        if (!assertionsDisabled && accountManagerProvider == null) {
            throw new AssertionError();
        }
        this.accountManagerProvider = accountManagerProvider;
        if (!assertionsDisabled && messageStoreProvider == null) {
            throw new AssertionError();
        }
        this.messageStoreProvider = messageStoreProvider;
        if (!assertionsDisabled && mediaManagerProvider == null) {
            throw new AssertionError();
        }
        this.mediaManagerProvider = mediaManagerProvider;
        if (!assertionsDisabled && messageManagerProvider == null) {
            throw new AssertionError();
        }
        this.messageManagerProvider = messageManagerProvider;
        if (!assertionsDisabled && mediaDownloadManagerProvider == null) {
            throw new AssertionError();
        }
        this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
        if (!assertionsDisabled && actionViewResolverProvider == null) {
            throw new AssertionError();
        }
        this.actionViewResolverProvider = actionViewResolverProvider;
        if (!assertionsDisabled && conversationManagerProvider == null) {
            throw new AssertionError();
        }
        this.conversationManagerProvider = conversationManagerProvider;
        if (!assertionsDisabled && vCardRepositoryProvider == null) {
            throw new AssertionError();
        }
        this.vCardRepositoryProvider = vCardRepositoryProvider;
        if (!assertionsDisabled && conversationRepositoryProvider == null) {
            throw new AssertionError();
        }
        this.conversationRepositoryProvider = conversationRepositoryProvider;
    }

    /**
     * Final and set once by the constructor, one per constructor argument.
     */
    private final Provider2<TalkConfig> configProvider;
    private final Provider2<AccountManager> accountManagerProvider;
    private final Provider2<MessageStore> messageStoreProvider;
    private final Provider2<MediaManager> mediaManagerProvider;
    private final Provider2<MessageManager> messageManagerProvider;
    private final Provider2<MediaDownloadManager> mediaDownloadManagerProvider;
    private final ActionViewResolverFactory actionViewResolverProvider;
    private final Provider2<ConversationManager> conversationManagerProvider;
    private final Provider2<VCardRepository> vCardRepositoryProvider;
    private final Provider2<ConversationRepository> conversationRepositoryProvider;

    /**
     * Fixed at class initialization. It is true when assertions are off, which disables the
     * constructor's null checks.
     */
    private static boolean assertionsDisabled = !GroupParticipantsInjector.class.desiredAssertionStatus();

    /**
     * Forwards the ten providers to the constructor in the same order, which is also the order
     * GroupPresenterInjector.create takes.
     */
    public static GroupParticipantsInjector create(Provider2<TalkConfig> configProvider, Provider2<AccountManager> accountManagerProvider, Provider2<MessageStore> messageStoreProvider, Provider2<MediaManager> mediaManagerProvider, Provider2<MessageManager> messageManagerProvider, Provider2<MediaDownloadManager> mediaDownloadManagerProvider, ActionViewResolverFactory actionViewResolverProvider, Provider2<ConversationManager> conversationManagerProvider, Provider2<VCardRepository> vCardRepositoryProvider, Provider2<ConversationRepository> conversationRepositoryProvider) { return new GroupParticipantsInjector(configProvider, accountManagerProvider, messageStoreProvider, mediaManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, actionViewResolverProvider, conversationManagerProvider, vCardRepositoryProvider, conversationRepositoryProvider); }
}
