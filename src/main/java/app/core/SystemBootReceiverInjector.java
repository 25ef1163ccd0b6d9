/*
 * Fills a SystemBootReceiver's account and syncOperations fields from two providers, calling get
 * on each provider at every inject call. Instances come only from create. The constructor rejects
 * null providers only when assertions are enabled for this class.
 */
package app.core;

import com.renviro.ontalk.application.SystemBootReceiver;

public final class SystemBootReceiverInjector implements FieldInjector {
    private static boolean assertionsDisabled;
    private final Provider2<AccountManager> accountProvider;
    private final Provider2<SyncOperations> settingsProvider;

    @Override
    public final void inject(final Object instance) {
        final SystemBootReceiver systemBootReceiver = (SystemBootReceiver) instance;
        // Casting null succeeds, so this check still catches a null instance. An object of any
        // other type fails at the cast with ClassCastException instead.
        if (systemBootReceiver == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        systemBootReceiver.account = this.accountProvider.get();
        systemBootReceiver.syncOperations = this.settingsProvider.get();
    }

    private SystemBootReceiverInjector(final Provider2<AccountManager> accountProvider, final Provider2<SyncOperations> settingsProvider) {
        if (!SystemBootReceiverInjector.assertionsDisabled && accountProvider == null) {
            throw new AssertionError();
        }
        this.accountProvider = accountProvider;
        if (!SystemBootReceiverInjector.assertionsDisabled && settingsProvider == null) {
            throw new AssertionError();
        }
        this.settingsProvider = settingsProvider;
    }

    /**
     * The providers are raw types, so a provider of the wrong type is accepted here and only fails
     * with ClassCastException when inject assigns its value.
     */
    public static SystemBootReceiverInjector create(final Provider2 accountProvider, final Provider2 settingsProvider) {
        return new SystemBootReceiverInjector(accountProvider, settingsProvider);
    }

    static {
        // This flag is computed once at class load. With assertions off, a null provider passes
        // the constructor and fails in inject with a NullPointerException.
        SystemBootReceiverInjector.assertionsDisabled = !SystemBootReceiverInjector.class.desiredAssertionStatus();
    }
}
