/*
 * Each get() builds a new PasswordValidator from the module's app and a TalkConfig fetched from
 * the provider at that call, not once at construction; the private constructor leaves create() as
 * the only way to make the factory.
 */
package app.core;

import javax.inject.Provider;

/**
 * Provides the password validator of the configuration; each get() builds a new one.
 */
public final class ProvideUsageTrackerFactory implements Provider2<PasswordValidator> {
    private final AppModule module;
    private final Provider<? extends TalkConfig> talkConfigProvider;

    private ProvideUsageTrackerFactory(AppModule module, Provider<? extends TalkConfig> talkConfigProvider) {
        this.module = module;
        this.talkConfigProvider = talkConfigProvider;
    }

    @Override
    public PasswordValidator get() {
        return new PasswordValidator(module.app, talkConfigProvider.get());
    }

    public static ProvideUsageTrackerFactory create(AppModule module, Provider<? extends TalkConfig> talkConfigProvider) {
        return new ProvideUsageTrackerFactory(module, talkConfigProvider);
    }
}
