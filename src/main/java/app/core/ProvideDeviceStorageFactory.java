/*
 * Builds a ConnectionManager from the application and the configuration supplied by its provider,
 * which get() casts to AppComponent.
 */
package app.core;

import javax.inject.Provider;

/**
 * Provides the connection manager; each get() builds a new one.
 */
public final class ProvideDeviceStorageFactory implements Provider2<ConnectionManager> {
    private final AppModule module;
    private final Provider<? extends TalkConfig> talkConfigProvider;

    private ProvideDeviceStorageFactory(AppModule module, Provider<? extends TalkConfig> talkConfigProvider) {
        this.module = module;
        this.talkConfigProvider = talkConfigProvider;
    }

    @Override
    public ConnectionManager get() {
        // Because of the cast, the provider must supply an AppComponent; any other TalkConfig
        // throws ClassCastException on every get().
        return new ConnectionManager(module.app, (AppComponent) talkConfigProvider.get());
    }

    public static ProvideDeviceStorageFactory create(AppModule module, Provider<? extends TalkConfig> talkConfigProvider) {
        return new ProvideDeviceStorageFactory(module, talkConfigProvider);
    }
}
