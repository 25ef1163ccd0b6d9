/*
 * Fills three fields of a com.renviro.ontalk.ui.contact.ChipsAdapter from three kv values. create
 * passes them to the private constructor, which stores them. Each later ˋ call casts its argument
 * to the adapter and assigns the result of ॱ on each kv.
 */
package app.core;

import com.renviro.ontalk.ui.contact.ChipsAdapter;

import app.core.anf;
import app.core.kv;

public final class ChipsAdapter_MembersInjector implements anf {
    /**
     * Read once when the class loads and true when assertions are off. In that case the
     * constructor accepts null arguments, and a null kv fails only later, with a
     * NullPointerException inside ˋ.
     */
    private static boolean assertionsDisabled = !ChipsAdapter_MembersInjector.class.desiredAssertionStatus();
    private final kv<VCardRepository> vCardRepositoryProvider;
    private final kv<AccountManager> accountManagerProvider;
    private final kv<ConversationSyncManager> syncManagerProvider;

    /**
     * The arguments are checked in parameter order. With assertions on, the first null aborts with
     * an AssertionError that names no parameter.
     */
    private ChipsAdapter_MembersInjector(kv<AccountManager> accountManagerProvider, kv<VCardRepository> vCardRepositoryProvider, kv<ConversationSyncManager> syncManagerProvider) {
        super();
        if ((ChipsAdapter_MembersInjector.assertionsDisabled) || (accountManagerProvider != null)) {
            this.accountManagerProvider = accountManagerProvider;
            if ((ChipsAdapter_MembersInjector.assertionsDisabled) || (vCardRepositoryProvider != null)) {
                this.vCardRepositoryProvider = vCardRepositoryProvider;
                if ((ChipsAdapter_MembersInjector.assertionsDisabled) || (syncManagerProvider != null)) {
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

    public static ChipsAdapter_MembersInjector create(kv accountManagerProvider, kv vCardRepositoryProvider, kv syncManagerProvider) {
        return new ChipsAdapter_MembersInjector(accountManagerProvider, vCardRepositoryProvider, syncManagerProvider);
    }

    @Override
    public final void ˋ(Object instance) {
        ChipsAdapter adapter = (ChipsAdapter) instance;
        // A null target always fails fast, whatever the assertion setting.
        if (adapter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Field names differ from kv names. accountManagerProvider fills injector,
            // vCardRepositoryProvider fills imageLoader, and syncManagerProvider fills
            // prefixProvider.
            adapter.injector = this.accountManagerProvider.ॱ();
            adapter.imageLoader = this.vCardRepositoryProvider.ॱ();
            adapter.prefixProvider = this.syncManagerProvider.ॱ();
            return;
        }
    }
}
