/*
 * Assembles a MessageManager from the module's app and fourteen providers. get() pulls every
 * provider once, then hands thirteen of the values to the MessageManager constructor in an order
 * that differs from the order they were fetched. Nothing is cached, so each call builds a new
 * manager and asks every provider again.
 */
package app.core;

import rx.Scheduler;

public final class ProvideEngineFactory implements Provider2 {
    private static boolean assertionsDisabled = !ProvideEngineFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider2<AppComponent> settingsProvider;
    private final Provider2<AccountManager> sessionProvider;
    private final Provider2<ConversationManager> monitorProvider;
    private final Provider2<ContactManager> contactNamesProvider;
    private final Provider2<MessageStore> controllerProvider;
    private final Provider2<NotificationHelper> routerProvider;
    private final Provider2<ChatClient> resolverProvider;
    private final Provider2<Scheduler> schedulerProvider;
    private final Provider2<AdminPolicy> switcherProvider;
    private final Provider2<MediaManager> storeProvider;
    private final Provider2<CallStore> notifierProvider;
    private final Provider2<MediaDownloadManager> binderProvider;
    private final Provider2<Booking> handlerProvider;
    private final Provider2<SyncOperations> hubProvider;

    @Override
    public final Object get() {
        // Values are fetched into locals in field order rather than inline, so the providers run
        // in a fixed sequence that does not depend on the MessageManager argument list below.
        AppComponent appComponent = this.settingsProvider.get();
        AccountManager accountManager = this.sessionProvider.get();
        ConversationManager conversationManager = this.monitorProvider.get();
        ContactManager contactNames = this.contactNamesProvider.get();
        MessageStore messageStore = this.controllerProvider.get();
        NotificationHelper notificationHelper = this.routerProvider.get();
        // The ChatClient is requested but not passed on.
        this.resolverProvider.get();
        // Removing the discarded call above would not change the arguments. However, the
        // ChatClient provider would then no longer run on each get(), so any work it does would
        // stop happening here.
        Scheduler scheduler = this.schedulerProvider.get();
        AdminPolicy adminPolicy = this.switcherProvider.get();
        MediaManager mediaManager = this.storeProvider.get();
        CallStore callStore = this.notifierProvider.get();
        MediaDownloadManager mediaDownloadManager = this.binderProvider.get();
        Booking groupManager = this.handlerProvider.get();
        SyncOperations syncOperations = this.hubProvider.get();
        // Argument order differs from fetch order. The SyncOperations, fetched last, is passed
        // eighth, between the NotificationHelper and the scheduler, and the Booking goes last. A
        // new dependency can have its get() placed anywhere above, but its local must sit at the
        // matching slot of the MessageManager constructor.
        return new MessageManager(this.module.app, appComponent, accountManager, conversationManager, contactNames, messageStore, notificationHelper, syncOperations, scheduler, adminPolicy, mediaManager, callStore, mediaDownloadManager, groupManager);
    }

    /**
     * All fifteen arguments are checked in parameter order, and only when assertions are enabled.
     * The first null stops construction with a bare AssertionError, so later arguments stay
     * unchecked and the object is never built. With assertions off, every value is stored whether
     * null or not, and a null provider fails only when get() calls it.
     */
    private ProvideEngineFactory(AppModule appModule, Provider2<AppComponent> settingsProvider, Provider2<AccountManager> sessionProvider, Provider2<ConversationManager> monitorProvider, Provider2<ContactManager> contactNamesProvider, Provider2<MessageStore> controllerProvider, Provider2<NotificationHelper> routerProvider, Provider2<ChatClient> resolverProvider, Provider2<Scheduler> schedulerProvider, Provider2<AdminPolicy> switcherProvider, Provider2<MediaManager> storeProvider, Provider2<CallStore> notifierProvider, Provider2<MediaDownloadManager> binderProvider, Provider2<Booking> handlerProvider, Provider2<SyncOperations> hubProvider) {
        if (!(assertionsDisabled || appModule != null)) {
            throw new AssertionError();
        }
        // The module is stored before any provider check, but a failed check throws out of the
        // constructor, so a partly filled instance never escapes.
        this.module = appModule;
        if (assertionsDisabled || settingsProvider != null) {
            this.settingsProvider = settingsProvider;
            if (assertionsDisabled || sessionProvider != null) {
                this.sessionProvider = sessionProvider;
                if (assertionsDisabled || monitorProvider != null) {
                    this.monitorProvider = monitorProvider;
                    if (assertionsDisabled || contactNamesProvider != null) {
                        this.contactNamesProvider = contactNamesProvider;
                        if (assertionsDisabled || controllerProvider != null) {
                            this.controllerProvider = controllerProvider;
                            if (assertionsDisabled || routerProvider != null) {
                                this.routerProvider = routerProvider;
                                if (assertionsDisabled || resolverProvider != null) {
                                    this.resolverProvider = resolverProvider;
                                    if (assertionsDisabled || schedulerProvider != null) {
                                        this.schedulerProvider = schedulerProvider;
                                        if (assertionsDisabled || switcherProvider != null) {
                                            this.switcherProvider = switcherProvider;
                                            if (assertionsDisabled || storeProvider != null) {
                                                this.storeProvider = storeProvider;
                                                if (assertionsDisabled || notifierProvider != null) {
                                                    this.notifierProvider = notifierProvider;
                                                    if (assertionsDisabled || binderProvider != null) {
                                                        this.binderProvider = binderProvider;
                                                        if (assertionsDisabled || handlerProvider != null) {
                                                            this.handlerProvider = handlerProvider;
                                                            if (assertionsDisabled || hubProvider != null) {
                                                                this.hubProvider = hubProvider;
                                                                // This return is the only normal exit; every path
                                                                // that skips it ends in an AssertionError.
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
     * create() is the only public way to build the factory and forwards all fifteen arguments
     * unchanged and in the same order, so the constructor's rules above apply to it.
     */
    public static ProvideEngineFactory create(AppModule appModule, Provider2<AppComponent> settingsProvider, Provider2<AccountManager> sessionProvider, Provider2<ConversationManager> monitorProvider, Provider2<ContactManager> contactNamesProvider, Provider2<MessageStore> controllerProvider, Provider2<NotificationHelper> routerProvider, Provider2<ChatClient> resolverProvider, Provider2<Scheduler> schedulerProvider, Provider2<AdminPolicy> switcherProvider, Provider2<MediaManager> storeProvider, Provider2<CallStore> notifierProvider, Provider2<MediaDownloadManager> binderProvider, Provider2<Booking> handlerProvider, Provider2<SyncOperations> hubProvider) {
        return new ProvideEngineFactory(appModule, settingsProvider, sessionProvider, monitorProvider, contactNamesProvider, controllerProvider, routerProvider, resolverProvider, schedulerProvider, switcherProvider, storeProvider, notifierProvider, binderProvider, handlerProvider, hubProvider);
    }
}
