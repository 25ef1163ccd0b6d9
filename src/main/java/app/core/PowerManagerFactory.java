package app.core;

/**
 * The power manager's provider under another name; see PowerManagerProvider.
 */
public final class PowerManagerFactory extends PowerManagerProvider {
    private PowerManagerFactory(AppModule module) {
        super(module);
    }

    public static PowerManagerFactory create(AppModule module) {
        return new PowerManagerFactory(module);
    }
}
