package app.core;

/**
 * Start value of the chain that turns the screen-lock reactivation off: the current time.
 */
public final class DisableKeyguardCallable implements java.util.concurrent.Callable<Long> {
    public static final DisableKeyguardCallable INSTANCE = new DisableKeyguardCallable();

    @Override
    public final Long call() {
        return System.currentTimeMillis();
    }
}
