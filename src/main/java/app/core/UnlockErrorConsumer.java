package app.core;

/**
 * Drops a failure to turn the screen-lock sign-in off; the setting stays as it was.
 */
public final class UnlockErrorConsumer implements Consumer {
    public static final UnlockErrorConsumer INSTANCE = new UnlockErrorConsumer();

    @Override
    public final void accept(Object error) {
    }
}
