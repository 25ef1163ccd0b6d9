/*
 * Sets five injected fields of a ChipsAdapter from five providers. A caller builds the injector
 * through create, then calls injectMembers on each adapter. Each call asks every provider for a
 * value afresh, so whether adapters share one instance depends on the providers, not on this
 * class, which keeps no other state.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.ChipsAdapter;
import javax.inject.Provider;

/**
 * Fills the injected fields of the group chips adapter.
 */
public final class ChipsAdapterInjector2 implements MembersInjector<ChipsAdapter> {
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<VCardRepository> vCardRepositoryProvider;
    private final Provider<Booking> bookingProvider;
    private final Provider<ConversationRepository> conversationRepositoryProvider;
    private final Provider<ConversationSyncManager> conversationSyncManagerProvider;

    /**
     * Private, so create is the only way to build one; the providers are kept exactly as passed.
     */
    private ChipsAdapterInjector2(Provider<AccountManager> accountManagerProvider,
            Provider<VCardRepository> vCardRepositoryProvider,
            Provider<Booking> bookingProvider,
            Provider<ConversationRepository> conversationRepositoryProvider,
            Provider<ConversationSyncManager> conversationSyncManagerProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.vCardRepositoryProvider = vCardRepositoryProvider;
        this.bookingProvider = bookingProvider;
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        this.conversationSyncManagerProvider = conversationSyncManagerProvider;
    }

    @Override
    public void injectMembers(ChipsAdapter instance) {
        // A null adapter fails with a NullPointerException before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider's get runs once per injection, in this order; if one throws, the fields
        // after it stay unset.
        instance.injector = accountManagerProvider.get();
        instance.contactProvider = vCardRepositoryProvider.get();
        instance.contactRepository = bookingProvider.get();
        instance.groupRepository = conversationRepositoryProvider.get();
        instance.account = conversationSyncManagerProvider.get();
    }

    /**
     * Takes the providers in the constructor's order, and that order decides which field each
     * provider fills.
     */
    public static ChipsAdapterInjector2 create(Provider<AccountManager> accountManagerProvider,
            Provider<VCardRepository> vCardRepositoryProvider,
            Provider<Booking> bookingProvider,
            Provider<ConversationRepository> conversationRepositoryProvider,
            Provider<ConversationSyncManager> conversationSyncManagerProvider) {
        return new ChipsAdapterInjector2(accountManagerProvider, vCardRepositoryProvider, bookingProvider, conversationRepositoryProvider, conversationSyncManagerProvider);
    }
}
