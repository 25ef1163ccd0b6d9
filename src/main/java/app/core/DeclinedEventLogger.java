/*
 * Consumer for call-declined events that casts each item to Long, so a non-Long item throws
 * ClassCastException.
 */
package app.core;

final class DeclinedEventLogger implements Consumer {
    public static final DeclinedEventLogger INSTANCE = new DeclinedEventLogger();

    @Override
    public final void accept(final Object obj) {
        Long l = (Long) obj;
        new StringBuilder().append("onNext#onCallDeclined(").append(l).append(")");
    }

    public DeclinedEventLogger() {}
}
