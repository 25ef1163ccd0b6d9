/*
 * A dependency-injection provider that builds the account manager. create() stores the app module
 * and eight providers, and get() builds a new AccountManager on every call. For that it reads the
 * module's app field and calls get() once on each provider, in the order of the AccountManager
 * constructor's parameters. Nothing is cached here, so any sharing of instances depends on the
 * supplied providers.
 */
package app.core;

import rx.Scheduler;

public final class ClientFactory implements Provider2 {
    /**
     * True when assertions are off for this class. The constructor's null checks are then skipped,
     * so a null argument is stored quietly and only fails later in get().
     */
    private static boolean assertionsDisabled = !ClientFactory.class.desiredAssertionStatus();
    private final AppModule config;
    private final Provider2<TalkConfig> userInfoProvider;
    private final Provider2<ServiceFactory> rosterProvider;
    private final Provider2<SmartCardManager> avatarProvider;
    private final Provider2<AccountService> presenceProvider;
    private final Provider2<AppContextHolder> settingsProvider;
    private final Provider2<FingerprintCryptoManager> eventProvider;
    private final Provider2<FingerprintReactivator> bundleProvider;
    private final Provider2<Scheduler> clientProvider;

    @Override
    public final Object get() {
        // The argument order must match the AccountManager constructor, because several providers
        // feed different types into fixed positions.
        return (AccountManager) new AccountManager(this.config.app, this.userInfoProvider.get(), this.rosterProvider.get(), this.avatarProvider.get(), this.presenceProvider.get(), this.settingsProvider.get(), this.eventProvider.get(), this.bundleProvider.get(), this.clientProvider.get());
    }

    /**
     * Private, so instances come only through create(). Each argument is null-checked only when
     * assertions are enabled, and then assigned to its field.
     */
    private ClientFactory(AppModule appModule, Provider2<TalkConfig> provider2, Provider2<ServiceFactory> provider22, Provider2<SmartCardManager> provider23, Provider2<AccountService> provider24, Provider2<AppContextHolder> provider25, Provider2<FingerprintCryptoManager> provider26, Provider2<FingerprintReactivator> provider27, Provider2<Scheduler> provider28) {
        if (!(assertionsDisabled || appModule != null)) {
            throw new AssertionError();
        }
        this.config = appModule;
        if (!(assertionsDisabled || provider2 != null)) {
            throw new AssertionError();
        }
        this.userInfoProvider = provider2;
        if (!(assertionsDisabled || provider22 != null)) {
            throw new AssertionError();
        }
        this.rosterProvider = provider22;
        if (!(assertionsDisabled || provider23 != null)) {
            throw new AssertionError();
        }
        this.avatarProvider = provider23;
        if (!(assertionsDisabled || provider24 != null)) {
            throw new AssertionError();
        }
        this.presenceProvider = provider24;
        if (!(assertionsDisabled || provider25 != null)) {
            throw new AssertionError();
        }
        this.settingsProvider = provider25;
        if (!(assertionsDisabled || provider26 != null)) {
            throw new AssertionError();
        }
        this.eventProvider = provider26;
        if (!(assertionsDisabled || provider27 != null)) {
            throw new AssertionError();
        }
        this.bundleProvider = provider27;
        if (!(assertionsDisabled || provider28 != null)) {
            throw new AssertionError();
        }
        this.clientProvider = provider28;
    }

    /**
     * Static factory that passes its arguments, in the same order, to the private constructor.
     */
    public static ClientFactory create(AppModule appModule, Provider2<TalkConfig> provider2, Provider2<ServiceFactory> provider22, Provider2<SmartCardManager> provider23, Provider2<AccountService> provider24, Provider2<AppContextHolder> provider25, Provider2<FingerprintCryptoManager> provider26, Provider2<FingerprintReactivator> provider27, Provider2<Scheduler> provider28) {
        return new ClientFactory(appModule, provider2, provider22, provider23, provider24, provider25, provider26, provider27, provider28);
    }
}
