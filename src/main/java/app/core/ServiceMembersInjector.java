/*
 * Fills a PortalService's dependency fields from eleven providers. create builds the injector, and
 * ˋ then copies one value from each provider into the matching field of the given service. The
 * service's fields therefore hold their values only after ˋ has run on it. Null providers are
 * rejected only while Java assertions are enabled for this class.
 */
package app.core;

import android.os.PowerManager;

import rx.Scheduler;
import app.core.anf;
import app.core.kv;

public final class ServiceMembersInjector implements anf {
    /**
     * True when assertions are disabled for this class; every null check in the constructor is
     * then skipped.
     */
    private static final boolean assertionsDisabled;
    private final kv<AppContextHolder> cryptoManagerProvider;
    private final kv<ServiceFactory> connectivityProvider;
    private final kv<AccountService> ssoStateProvider;
    private final kv<AppComponent> settingsProvider;
    private final kv<AccountManager> sessionProvider;
    private final kv<MessageManager> messageStoreProvider;
    private final kv<Scheduler> schedulerProvider;
    private final kv<ConversationSyncManager> syncStateProvider;
    private final kv<NotificationHelper> notificationHelperProvider;
    private final kv<MediaManager> mediaStorageProvider;
    private final PowerManagerProvider powerManagerProvider;

    @Override
    public final void ˋ(Object instance) {
        PortalService portalService = (PortalService) instance;
        // A null target is rejected with NullPointerException before any provider is read.
        if (portalService == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is read once per call, in this order; whether the value is new or shared
        // depends on the provider.
        portalService.cryptoManager = this.cryptoManagerProvider.ॱ();
        portalService.connectivity = this.connectivityProvider.ॱ();
        portalService.ssoState = this.ssoStateProvider.ॱ();
        portalService.loginState = this.settingsProvider.ॱ();
        portalService.session = this.sessionProvider.ॱ();
        portalService.messageStore = this.messageStoreProvider.ॱ();
        portalService.mainScheduler = this.schedulerProvider.ॱ();
        portalService.syncState = this.syncStateProvider.ॱ();
        portalService.notificationHelper = this.notificationHelperProvider.ॱ();
        portalService.mediaStorage = this.mediaStorageProvider.ॱ();
        // Unlike the kv providers, this one is read through get(), and its result is cast to
        // PowerManager.
        portalService.powerManager = (PowerManager) this.powerManagerProvider.get();
    }

    static {
        // desiredAssertionStatus() is false unless assertions were enabled for this class, for
        // example with -ea, so by default disabled becomes true.
        boolean disabled = false;
        if (!ServiceMembersInjector.class.desiredAssertionStatus()) {
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    private ServiceMembersInjector(kv cryptoManagerProvider2, kv connectivityProvider2, kv ssoStateProvider2, kv settingsProvider2, kv sessionProvider2, kv messageStoreProvider2, kv schedulerProvider2, kv syncStateProvider2, kv notificationHelperProvider2, kv mediaStorageProvider2, PowerManagerProvider powerManagerProvider2) {
        // Providers are checked in parameter order. With assertions enabled, the first null one
        // throws AssertionError and the object is never completed. With assertions disabled, every
        // branch assigns, so null providers are stored as given.
        if (assertionsDisabled || cryptoManagerProvider2 != null) {
            this.cryptoManagerProvider = cryptoManagerProvider2;
            if (assertionsDisabled || connectivityProvider2 != null) {
                this.connectivityProvider = connectivityProvider2;
                if (assertionsDisabled || ssoStateProvider2 != null) {
                    this.ssoStateProvider = ssoStateProvider2;
                    if (assertionsDisabled || settingsProvider2 != null) {
                        this.settingsProvider = settingsProvider2;
                        if (assertionsDisabled || sessionProvider2 != null) {
                            this.sessionProvider = sessionProvider2;
                            if (assertionsDisabled || messageStoreProvider2 != null) {
                                this.messageStoreProvider = messageStoreProvider2;
                                if (assertionsDisabled || schedulerProvider2 != null) {
                                    this.schedulerProvider = schedulerProvider2;
                                    if (assertionsDisabled || syncStateProvider2 != null) {
                                        this.syncStateProvider = syncStateProvider2;
                                        if (assertionsDisabled || notificationHelperProvider2 != null) {
                                            this.notificationHelperProvider = notificationHelperProvider2;
                                            if (assertionsDisabled || mediaStorageProvider2 != null) {
                                                this.mediaStorageProvider = mediaStorageProvider2;
                                                if (assertionsDisabled || powerManagerProvider2 != null) {
                                                    this.powerManagerProvider = powerManagerProvider2;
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

    /**
     * Static factory that passes the eleven providers to the private constructor in the same
     * order.
     */
    public static ServiceMembersInjector create(kv cryptoManagerProvider2, kv connectivityProvider2, kv ssoStateProvider2, kv settingsProvider2, kv sessionProvider2, kv messageStoreProvider2, kv schedulerProvider2, kv syncStateProvider2, kv notificationHelperProvider2, kv mediaStorageProvider2, PowerManagerProvider powerManagerProvider2) {
        return new ServiceMembersInjector(cryptoManagerProvider2, connectivityProvider2, ssoStateProvider2, settingsProvider2, sessionProvider2, messageStoreProvider2, schedulerProvider2, syncStateProvider2, notificationHelperProvider2, mediaStorageProvider2, powerManagerProvider2);
    }
}
