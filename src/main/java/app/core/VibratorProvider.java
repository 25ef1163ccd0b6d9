/*
 * Gives the system Vibrator service, looked up again through the module's app on each get().
 * create wraps one module in a new provider.
 */
package app.core;

import android.content.Context;
import android.os.Vibrator;

/**
 * Hands out the system's vibrator.
 */
public class VibratorProvider implements Provider2<Vibrator> {
    private final AppModule module;

    protected VibratorProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Vibrator get() {
        return (Vibrator) module.app.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static VibratorProvider create(AppModule module) {
        return new VibratorProvider(module);
    }
}
