package app.core;

/**
 * Fills the four injected fields of a LocationService from its providers.
 */
public final class LocationServiceInjector
    implements anf
{

    private final kv<TalkConfig> appConfigProvider;
    private final kv<NotificationHelper> notificationsProvider;
    private final kv<AppContextHolder> certificatesProvider;
    private final kv<ServiceFactory> apiFactoryProvider;
    /**
     * True when assertions are off for this class; the null-provider checks in the constructor are
     * then skipped.
     */
    private static boolean assertionsDisabled;

    @Override
    public final void ˋ(Object obj)
    {
        LocationService service = (LocationService)obj;
        if (service == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else
        {
            service.appConfig = appConfigProvider.ॱ();
            service.notifications = notificationsProvider.ॱ();
            service.certificates = certificatesProvider.ॱ();
            service.apiFactory = apiFactoryProvider.ॱ();
            return;
        }
    }

    private LocationServiceInjector(kv<TalkConfig> appConfig, kv<NotificationHelper> notifications, kv<AppContextHolder> certificates, kv<ServiceFactory> apiFactory)
    {
        // With assertions off, a null provider is stored and only fails when injection calls it.
        if (!assertionsDisabled && appConfig == null)
        {
            throw new AssertionError();
        }
        appConfigProvider = appConfig;
        if (!assertionsDisabled && notifications == null)
        {
            throw new AssertionError();
        }
        notificationsProvider = notifications;
        if (!assertionsDisabled && certificates == null)
        {
            throw new AssertionError();
        }
        certificatesProvider = certificates;
        if (!assertionsDisabled && apiFactory == null)
        {
            throw new AssertionError();
        } else
        {
            apiFactoryProvider = apiFactory;
            return;
        }
    }

    /**
     * The raw kv arguments are passed to the typed constructor without checks.
     */
    public static LocationServiceInjector create(kv appConfig, kv notifications, kv certificates, kv apiFactory)
    {
        return new LocationServiceInjector(appConfig, notifications, certificates, apiFactory);
    }

    static 
    {
        assertionsDisabled = !LocationServiceInjector.class.desiredAssertionStatus();
    }
}
