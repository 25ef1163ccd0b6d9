package app.core;

import javax.inject.Provider;

/**
 * Provides the service factory the REST clients are built with; each get() builds a new one on
 * the configuration.
 */
public final class ContactStore implements Provider2<ServiceFactory> {
    private final AppModule module;
    private final Provider<? extends TalkConfig> talkConfigProvider;

    private ContactStore(AppModule module, Provider<? extends TalkConfig> talkConfigProvider) {
        this.module = module;
        this.talkConfigProvider = talkConfigProvider;
    }

    @Override
    public ServiceFactory get() {
        return new ServiceFactory.DefaultServiceFactory(module.app, talkConfigProvider.get());
    }

    public static ContactStore create(AppModule module, Provider<? extends TalkConfig> talkConfigProvider) {
        return new ContactStore(module, talkConfigProvider);
    }
}
