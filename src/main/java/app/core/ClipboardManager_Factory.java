package app.core;

import android.content.ClipboardManager;
import android.content.Context;

/**
 * Hands out the system's clipboard manager, as ClipboardManagerProvider does.
 */
public final class ClipboardManager_Factory implements Provider2<ClipboardManager> {
    private final AppModule module;

    private ClipboardManager_Factory(AppModule module) {
        this.module = module;
    }

    @Override
    public ClipboardManager get() {
        return (ClipboardManager) module.app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardManager_Factory create(AppModule module) {
        return new ClipboardManager_Factory(module);
    }
}
