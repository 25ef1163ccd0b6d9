/*
 * Fills three fields of a UserInfoPreference from suppliers given to create. By type, the mapping
 * is AccountManager into contactRepository, VCardRepository into eventBus and
 * ConversationSyncManager into settings. create goes through the private constructor, which
 * asserts and stores the suppliers. injectMembers writes the fields later.
 */
package app.core;

import com.renviro.ontalk.ui.settings.UserInfoPreference;

public final class UserInfoPreferenceInjector implements InstanceInjector<UserInfoPreference> {
    private final Provider2<AccountManager> contactRepositoryProvider;

    private final Provider2<VCardRepository> eventBusProvider;

    private final Provider2<ConversationSyncManager> settingsProvider;

    /**
     * Each call fetches from all three suppliers in order. A null instance throws before any get
     * runs.
     */
    @Override
    public final void injectMembers(UserInfoPreference instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.contactRepository = contactRepositoryProvider.get();
        instance.eventBus = eventBusProvider.get();
        instance.settings = settingsProvider.get();
    }

    private UserInfoPreferenceInjector(
            Provider2<AccountManager> contactRepositoryProvider,
            Provider2<VCardRepository> eventBusProvider,
            Provider2<ConversationSyncManager> settingsProvider) {
        // The null checks are asserts, active only with assertions enabled. A null supplier
        // otherwise fails later, inside injectMembers.
        assert contactRepositoryProvider != null;
        this.contactRepositoryProvider = contactRepositoryProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Only way to build the injector. The arguments reach the constructor in the same order, and a
     * new instance comes back every time.
     */
    public static UserInfoPreferenceInjector create(
            Provider2<AccountManager> contactRepositoryProvider,
            Provider2<VCardRepository> eventBusProvider,
            Provider2<ConversationSyncManager> settingsProvider) {
        return new UserInfoPreferenceInjector(
                contactRepositoryProvider, eventBusProvider, settingsProvider);
    }
}
