package app.core;

/**
 * The telephony manager's provider under another name; see TelephonyManagerFactory.
 */
public final class TelephonyManager_Factory extends TelephonyManagerFactory {
    private TelephonyManager_Factory(AppModule module) {
        super(module);
    }

    public static TelephonyManager_Factory create(AppModule module) {
        return new TelephonyManager_Factory(module);
    }
}
