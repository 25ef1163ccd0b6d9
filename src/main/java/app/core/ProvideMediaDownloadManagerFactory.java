/*
 * Produces a MediaDownloadManager together with a MediaTransferManager built just for it. get()
 * reads each of the ten providers once and builds the transfer manager from nine of those values
 * plus the module's app. It then builds the download manager from the transfer manager and a
 * subset of the same values. The transfer manager is created inside get() and reached only through
 * the returned object, so each call pairs a new download manager with its own new transfer
 * manager.
 */
package app.core;

import rx.Scheduler;

public final class ProvideMediaDownloadManagerFactory implements Provider2 {
    private static boolean assertionsDisabled = !ProvideMediaDownloadManagerFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider2<AccountManager> sessionProvider;
    private final Provider2<AppComponent> settingsProvider;
    private final Provider2<MediaManager> storeProvider;
    private final Provider2<Scheduler> schedulerProvider;
    private final Provider2<ConversationRepository> storageProvider;
    private final Provider2<AccountService> clockProvider;
    private final Provider2<VCardRepository> navigatorProvider;
    private final Provider2<ServiceFactory> localeProvider;
    private final Provider2<AppContextHolder> clientProvider;
    private final Provider2<MessageStore> controllerProvider;

    @Override
    public final Object get() {
        // Each dependency is requested once and shared by both managers.
        AccountManager accountManager = this.sessionProvider.get();
        // The transfer manager takes settings before session, while the download manager takes
        // session before settings, so these two locals appear in opposite orders in the calls
        // below.
        AppComponent appComponent = this.settingsProvider.get();
        MediaManager mediaManager = this.storeProvider.get();
        Scheduler scheduler = this.schedulerProvider.get();
        ConversationRepository conversationRepository = this.storageProvider.get();
        AccountService analytics = this.clockProvider.get();
        VCardRepository vCardRepository = this.navigatorProvider.get();
        ServiceFactory serviceFactory = this.localeProvider.get();
        AppContextHolder appContextHolder = this.clientProvider.get();
        // All ten reads finish before either constructor runs, so an exception from any provider
        // leaves neither manager created.
        MessageStore messageStore = this.controllerProvider.get();
        // Argument order here follows the MediaTransferManager constructor, not the fetch order.
        // After the app come settings, session, AccountService, context holder, MessageStore,
        // MediaManager, vCard repository, service factory and conversation repository. Any new
        // dependency must follow that constructor's order, not this fetch list.
        MediaTransferManager mediaTransferManager = new MediaTransferManager(this.module.app, appComponent, accountManager, analytics, appContextHolder, messageStore, mediaManager, vCardRepository, serviceFactory, conversationRepository);
        // The scheduler goes only to the download manager. AccountService, the vCard repository, the
        // service factory, the context holder and the conversation repository reach it only
        // through the transfer manager.
        return new MediaDownloadManager(this.module.app, accountManager, appComponent, mediaTransferManager, mediaManager, scheduler, messageStore);
    }

    /**
     * The eleven arguments are validated in parameter order, and only when assertions are enabled.
     * The first null ends construction with a bare AssertionError, and later arguments go
     * unchecked. With assertions off, null providers are stored and fail only when get() reaches
     * them.
     */
    private ProvideMediaDownloadManagerFactory(AppModule appModule, Provider2<AccountManager> sessionProvider, Provider2<AppComponent> settingsProvider, Provider2<MediaManager> storeProvider, Provider2<Scheduler> schedulerProvider, Provider2<ConversationRepository> storageProvider, Provider2<AccountService> clockProvider, Provider2<VCardRepository> navigatorProvider, Provider2<ServiceFactory> localeProvider, Provider2<AppContextHolder> clientProvider, Provider2<MessageStore> controllerProvider) {
        if (!(assertionsDisabled || appModule != null)) {
            throw new AssertionError();
        }
        this.module = appModule;
        if (assertionsDisabled || sessionProvider != null) {
            this.sessionProvider = sessionProvider;
            if (assertionsDisabled || settingsProvider != null) {
                this.settingsProvider = settingsProvider;
                if (assertionsDisabled || storeProvider != null) {
                    this.storeProvider = storeProvider;
                    if (assertionsDisabled || schedulerProvider != null) {
                        this.schedulerProvider = schedulerProvider;
                        if (assertionsDisabled || storageProvider != null) {
                            this.storageProvider = storageProvider;
                            if (assertionsDisabled || clockProvider != null) {
                                this.clockProvider = clockProvider;
                                if (assertionsDisabled || navigatorProvider != null) {
                                    this.navigatorProvider = navigatorProvider;
                                    if (assertionsDisabled || localeProvider != null) {
                                        this.localeProvider = localeProvider;
                                        if (assertionsDisabled || clientProvider != null) {
                                            this.clientProvider = clientProvider;
                                            if (assertionsDisabled || controllerProvider != null) {
                                                this.controllerProvider = controllerProvider;
                                                return;
                                            }
                                            throw new AssertionError();
                                        }
                                        throw new AssertionError();
                                    }
                                    throw new AssertionError();
                                }
                                throw new AssertionError();
                            }
                            throw new AssertionError();
                        }
                        throw new AssertionError();
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        } else {
            throw new AssertionError();
        }
    }

    /**
     * create() forwards its eleven arguments unchanged to the private constructor and is the only
     * way to build the factory.
     */
    public static ProvideMediaDownloadManagerFactory create(AppModule appModule, Provider2<AccountManager> sessionProvider, Provider2<AppComponent> settingsProvider, Provider2<MediaManager> storeProvider, Provider2<Scheduler> schedulerProvider, Provider2<ConversationRepository> storageProvider, Provider2<AccountService> clockProvider, Provider2<VCardRepository> navigatorProvider, Provider2<ServiceFactory> localeProvider, Provider2<AppContextHolder> clientProvider, Provider2<MessageStore> controllerProvider) {
        return new ProvideMediaDownloadManagerFactory(appModule, sessionProvider, settingsProvider, storeProvider, schedulerProvider, storageProvider, clockProvider, navigatorProvider, localeProvider, clientProvider, controllerProvider);
    }
}
