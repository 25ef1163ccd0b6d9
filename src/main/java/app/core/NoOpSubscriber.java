package app.core;

/**
 * Shared Consumer ignoring each accepted value, usable wherever a subscriber is required.
 */
final class NoOpSubscriber implements Consumer {
    public static final NoOpSubscriber INSTANCE = new NoOpSubscriber();

    public NoOpSubscriber() {}

    @Override
    public final void accept(Object obj) {}
}
