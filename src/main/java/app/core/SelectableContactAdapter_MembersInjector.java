/*
 * Fills a SelectableContactAdapter's three @aoV fields. create builds the injector from three kv
 * values, and each ˋ call casts its argument to the adapter and assigns the result of ॱ on each
 * kv.
 */
package app.core;

import app.core.anf;
import app.core.kv;

public final class SelectableContactAdapter_MembersInjector implements anf {
    private final kv<AccountManager> accountManagerProvider;
    /**
     * Read once when the class loads and true when assertions are off. In that case the
     * constructor accepts null arguments, and a null kv fails only later, with a
     * NullPointerException inside ˋ.
     */
    private static boolean assertionsDisabled = !SelectableContactAdapter_MembersInjector.class.desiredAssertionStatus();
    private final kv<VCardRepository> vCardRepositoryProvider;
    private final kv<ConversationSyncManager> syncManagerProvider;

    /**
     * The arguments are checked in parameter order. With assertions on, the first null aborts with
     * an AssertionError that names no parameter.
     */
    private SelectableContactAdapter_MembersInjector(kv<AccountManager> accountManagerProvider, kv<VCardRepository> vCardRepositoryProvider, kv<ConversationSyncManager> syncManagerProvider) {
        super();
        if ((SelectableContactAdapter_MembersInjector.assertionsDisabled) || (accountManagerProvider != null)) {
            this.accountManagerProvider = accountManagerProvider;
            if ((SelectableContactAdapter_MembersInjector.assertionsDisabled) || (vCardRepositoryProvider != null)) {
                this.vCardRepositoryProvider = vCardRepositoryProvider;
                if ((SelectableContactAdapter_MembersInjector.assertionsDisabled) || (syncManagerProvider != null)) {
                    this.syncManagerProvider = syncManagerProvider;
                    return;
                } else {
                    throw new AssertionError();
                }
            } else {
                throw new AssertionError();
            }
        } else {
            throw new AssertionError();
        }
    }

    public static SelectableContactAdapter_MembersInjector create(kv accountManagerProvider, kv vCardRepositoryProvider, kv syncManagerProvider) {
        return new SelectableContactAdapter_MembersInjector(accountManagerProvider, vCardRepositoryProvider, syncManagerProvider);
    }

    @Override
    public final void ˋ(Object instance) {
        SelectableContactAdapter adapter = (SelectableContactAdapter) instance;
        // A null target throws at once, whatever the assertion setting.
        if (adapter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // By position in create: the first argument fills contactSource, the second fills
            // imageSource and the third fills avatarSource.
            adapter.contactSource = this.accountManagerProvider.ॱ();
            adapter.imageSource = this.vCardRepositoryProvider.ॱ();
            adapter.avatarSource = this.syncManagerProvider.ॱ();
            return;
        }
    }
}
