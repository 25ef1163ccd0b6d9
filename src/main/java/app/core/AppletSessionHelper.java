package app.core;

/**
 * Gets an applet ready for a key operation: opens the channel and logs in with the PIN the data
 * source gives.
 */
public final class AppletSessionHelper {
    private AppletSessionHelper() {
    }

    public static void prepareSession(CardCommands applet, byte appletId, DataSource pinSource) throws CryptoException3, ParseException2 {
        if (pinSource == null) {
            throw new CryptoException3("No PIN source");
        }
        applet.channel.open();
        applet.login(appletId, pinSource.getData(), 3000);
    }
}
