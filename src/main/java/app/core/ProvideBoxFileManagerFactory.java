/*
 * Dependency factory for AttachmentStore that keeps the module and seven providers. get() takes
 * one value from each provider and passes them, with the module's application, into the
 * AttachmentStore constructor. The constructor is private, so instances come only from the static
 * create(). Each get() asks every provider again, so whether those dependencies are shared depends
 * on how the providers themselves are scoped.
 */
package app.core;

import javax.inject.Provider;
import rx.Scheduler;

/**
 * Provides the attachment store; the key store holder is its key source; each get() builds a new one.
 */
public final class ProvideBoxFileManagerFactory implements Provider2<AttachmentStore> {
    private final AppModule module;
    private final Provider<? extends TalkConfig> talkConfigProvider;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<AccountService> accountServiceProvider;
    private final Provider<MediaManager> mediaManagerProvider;
    private final Provider<AppContextHolder> keyHolderProvider;
    private final Provider<ServiceFactory> serviceFactoryProvider;
    private final Provider<Scheduler> schedulerProvider;

    private ProvideBoxFileManagerFactory(AppModule module, Provider<? extends TalkConfig> talkConfigProvider, Provider<AccountManager> accountManagerProvider, Provider<AccountService> accountServiceProvider, Provider<MediaManager> mediaManagerProvider, Provider<AppContextHolder> keyHolderProvider, Provider<ServiceFactory> serviceFactoryProvider, Provider<Scheduler> schedulerProvider) {
        this.module = module;
        this.talkConfigProvider = talkConfigProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.accountServiceProvider = accountServiceProvider;
        this.mediaManagerProvider = mediaManagerProvider;
        this.keyHolderProvider = keyHolderProvider;
        this.serviceFactoryProvider = serviceFactoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public AttachmentStore get() {
        // The arguments follow the AttachmentStore constructor's order: application, config,
        // account manager, account service, media manager, key holder, service factory, scheduler.
        // A new dependency needs a field, a constructor and create() parameter, and a slot at the
        // same position here.
        return new AttachmentStore(module.app, talkConfigProvider.get(), accountManagerProvider.get(), accountServiceProvider.get(),
                mediaManagerProvider.get(), keyHolderProvider.get(), serviceFactoryProvider.get(), schedulerProvider.get());
    }

    /**
     * Static entry point for the dependency graph; it only wires the providers and calls none of
     * them.
     */
    public static ProvideBoxFileManagerFactory create(AppModule module, Provider<? extends TalkConfig> talkConfigProvider, Provider<AccountManager> accountManagerProvider, Provider<AccountService> accountServiceProvider, Provider<MediaManager> mediaManagerProvider, Provider<AppContextHolder> keyHolderProvider, Provider<ServiceFactory> serviceFactoryProvider, Provider<Scheduler> schedulerProvider) {
        return new ProvideBoxFileManagerFactory(module, talkConfigProvider, accountManagerProvider, accountServiceProvider, mediaManagerProvider, keyHolderProvider, serviceFactoryProvider, schedulerProvider);
    }
}
