/*
 * Chooses which SyncOperations implementation to hand out: the ConnectionManager when the settings
 * report SSO support, otherwise the ChatClient. The choice is made again on every get(), so a
 * change in isSsoSupported() takes effect on the next call.
 */
package app.core;


public final class ProvideSyncOperationsFactory implements Provider2 {
    private static boolean assertionsDisabled = !ProvideSyncOperationsFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider2<AppComponent> settingsProvider;
    private final Provider2<ChatClient> resolverProvider;
    private final Provider2<ConnectionManager> cacheProvider;

    @Override
    public final Object get() {
        // Settings are read first because the branch below depends on them; a null AppComponent
        // would throw at the isSsoSupported() call.
        AppComponent appComponent = (AppComponent) this.settingsProvider.get();
        ChatClient chatClient = (ChatClient) this.resolverProvider.get();
        // Both implementations are requested; the ConnectionManager is used only with SSO support.
        Object syncOperations = (ConnectionManager) this.cacheProvider.get();
        // Example: with isSsoSupported() true, the ConnectionManager stays selected; with false,
        // it is replaced by the ChatClient.
        if (!appComponent.isSsoSupported()) {
            syncOperations = chatClient;
        }
        // Only the selected value is null-checked; a null from the provider that was not selected
        // is ignored.
        if (syncOperations == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        // The cast is checked at run time, so the selected object must implement SyncOperations.
        return (SyncOperations) syncOperations;
    }

    private ProvideSyncOperationsFactory(AppModule appModule, Provider2<AppComponent> settingsProvider, Provider2<ChatClient> resolverProvider, Provider2<ConnectionManager> cacheProvider) {
        if (!(assertionsDisabled || appModule != null)) {
            throw new AssertionError();
        }
        this.module = appModule;
        if (assertionsDisabled || settingsProvider != null) {
            this.settingsProvider = settingsProvider;
            if (assertionsDisabled || resolverProvider != null) {
                this.resolverProvider = resolverProvider;
                if (assertionsDisabled || cacheProvider != null) {
                    this.cacheProvider = cacheProvider;
                    return;
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        } else {
            throw new AssertionError();
        }
    }

    public static ProvideSyncOperationsFactory create(AppModule appModule, Provider2<AppComponent> settingsProvider, Provider2<ChatClient> resolverProvider, Provider2<ConnectionManager> cacheProvider) {
        return new ProvideSyncOperationsFactory(appModule, settingsProvider, resolverProvider, cacheProvider);
    }
}
