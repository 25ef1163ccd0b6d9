package app.core;

/**
 * The telephony manager's provider under another name; see TelephonyManagerProvider.
 */
public class TelephonyManagerFactory extends TelephonyManagerProvider {
    protected TelephonyManagerFactory(AppModule module) {
        super(module);
    }

    public static TelephonyManagerFactory create(AppModule module) {
        return new TelephonyManagerFactory(module);
    }
}
