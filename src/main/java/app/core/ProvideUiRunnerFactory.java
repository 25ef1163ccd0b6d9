package app.core;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Provides the main thread's scheduler; each get() builds a new one.
 */
public final class ProvideUiRunnerFactory implements Provider2<Scheduler> {
    private final AppModule module;

    private ProvideUiRunnerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Scheduler get() {
        return AndroidSchedulers.mainThread();
    }

    public static ProvideUiRunnerFactory create(AppModule module) {
        return new ProvideUiRunnerFactory(module);
    }
}
