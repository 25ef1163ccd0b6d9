/*
 * Fills the dependency fields of a ConversationInfoFragment from ten stored providers, the same
 * ten types in the same order as GroupParticipantsInjector. The public create method forwards to
 * the private constructor, which null-checks each provider when assertions are on and stores it.
 * injectMembers writes ten fields in a row. The static injectSecondaryProvider sets only
 * conversationManager, so another injector can fill that one field without building this class.
 */
package app.core;

import com.renviro.common.widget.ActionViewResolver;

public final class GroupPresenterInjector implements MembersInjector {

    @Override
    public final void injectMembers(Object obj) {
        // Any object that is not a ConversationInfoFragment fails here with ClassCastException.
        // Null passes the cast and is rejected below with a NullPointerException.
        ConversationInfoFragment fragment = (ConversationInfoFragment) obj;
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field is written from its own provider's get() at call time. A provider that throws
        // leaves the later fields unchanged.
        fragment.talkConfig = this.configProvider.get();
        fragment.accountManager = this.accountManagerProvider.get();
        fragment.messageStore = this.messageStoreProvider.get();
        fragment.mediaManager = this.mediaManagerProvider.get();
        fragment.messageManager = this.messageManagerProvider.get();
        fragment.mediaDownloadManager = this.mediaDownloadManagerProvider.get();
        // The ActionViewResolverFactory is not a Provider2, so its result needs a cast and throws
        // ClassCastException on any other type.
        fragment.actionViewResolver = (ActionViewResolver) actionViewResolverProvider.get();
        // Fields are paired by type, not name: the ConversationManager goes into
        // contactSearchService and the VCardRepository into repository.
        fragment.contactSearchService = this.conversationManagerProvider.get();
        fragment.repository = this.vCardRepositoryProvider.get();
        // This is the same write that injectSecondaryProvider performs, done inline here.
        fragment.conversationManager = this.conversationRepositoryProvider.get();
    }

    /**
     * Private, reached through create. Each argument is null-checked before it is stored, but only
     * when assertions are enabled for this class; otherwise a null provider is kept and fails on
     * its first get().
     */
    private GroupPresenterInjector(Provider2<TalkConfig> configProvider, Provider2<AccountManager> accountManagerProvider, Provider2<MessageStore> messageStoreProvider, Provider2<MediaManager> mediaManagerProvider, Provider2<MessageManager> messageManagerProvider, Provider2<MediaDownloadManager> mediaDownloadManagerProvider, ActionViewResolverFactory actionViewResolverProvider, Provider2<ConversationManager> conversationManagerProvider, Provider2<VCardRepository> vCardRepositoryProvider, Provider2<ConversationRepository> conversationRepositoryProvider) {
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
     * Final and assigned once by the constructor, then only read by injectMembers.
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
     * Fixed at class initialization. It is true when assertions are off, which skips the
     * constructor's null checks.
     */
    private static boolean assertionsDisabled = !GroupPresenterInjector.class.desiredAssertionStatus();

    /**
     * Passes the ten providers through to the constructor unchanged and in the same order.
     */
    public static GroupPresenterInjector create(Provider2<TalkConfig> configProvider, Provider2<AccountManager> accountManagerProvider, Provider2<MessageStore> messageStoreProvider, Provider2<MediaManager> mediaManagerProvider, Provider2<MessageManager> messageManagerProvider, Provider2<MediaDownloadManager> mediaDownloadManagerProvider, ActionViewResolverFactory actionViewResolverProvider, Provider2<ConversationManager> conversationManagerProvider, Provider2<VCardRepository> vCardRepositoryProvider, Provider2<ConversationRepository> conversationRepositoryProvider) { return new GroupPresenterInjector(configProvider, accountManagerProvider, messageStoreProvider, mediaManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, actionViewResolverProvider, conversationManagerProvider, vCardRepositoryProvider, conversationRepositoryProvider); }

    /**
     * Static, so it needs no injector instance. It reads one value from the given provider and
     * stores it in instance.conversationManager, and GroupParticipantsInjector uses it for its own
     * fragment type. It has no null checks, so a null instance or provider throws
     * NullPointerException.
     */
    public static void injectSecondaryProvider(ConversationInfoFragment instance, Provider2<ConversationRepository> conversationRepositoryProvider) {
        instance.conversationManager = conversationRepositoryProvider.get();
    }
}
