package app.core;

/**
 * The clipboard manager's provider under another name; see ClipboardManagerProvider.
 */
public final class ClipboardManager_Factory extends ClipboardManagerProvider {
    private ClipboardManager_Factory(AppModule module) {
        super(module);
    }

    public static ClipboardManager_Factory create(AppModule module) {
        return new ClipboardManager_Factory(module);
    }
}
