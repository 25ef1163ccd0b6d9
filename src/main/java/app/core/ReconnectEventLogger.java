/*
 * Consumer for reconnect events that casts each item to Long, so a non-Long item throws
 * ClassCastException.
 */
package app.core;

final class ReconnectEventLogger implements Consumer {
    public static final ReconnectEventLogger INSTANCE = new ReconnectEventLogger();

    @Override
    public final void accept(final Object obj) {
        Long l = (Long) obj;
        new StringBuilder().append("onNext#reconnect(").append(l).append(")");
    }

    public ReconnectEventLogger() {}
}
