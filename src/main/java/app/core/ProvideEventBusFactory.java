package app.core;

import javax.inject.Provider;

/**
 * Provides the SSO session service; the configuration provider it is given is not read; each get()
 * builds a new one.
 */
public final class ProvideEventBusFactory implements Provider2<AccountService> {
    private final AppModule module;
    private final Provider<? extends TalkConfig> talkConfigProvider;

    private ProvideEventBusFactory(AppModule module, Provider<? extends TalkConfig> talkConfigProvider) {
        this.module = module;
        this.talkConfigProvider = talkConfigProvider;
    }

    @Override
    public AccountService get() {
        return new AccountService(module.app);
    }

    public static ProvideEventBusFactory create(AppModule module, Provider<? extends TalkConfig> talkConfigProvider) {
        return new ProvideEventBusFactory(module, talkConfigProvider);
    }
}
