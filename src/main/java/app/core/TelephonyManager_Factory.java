package app.core;

/**
 * The telephony manager's provider under another name; see TelephonyManagerProvider.
 */
public final class TelephonyManager_Factory extends TelephonyManagerProvider {
    private TelephonyManager_Factory(AppModule module) {
        super(module);
    }

    public static TelephonyManager_Factory create(AppModule module) {
        return new TelephonyManager_Factory(module);
    }
}
