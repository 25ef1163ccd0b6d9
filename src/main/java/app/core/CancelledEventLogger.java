/*
 * Consumer for call-cancelled events that casts each item to Long, so a non-Long item throws
 * ClassCastException.
 */
package app.core;

final class CancelledEventLogger implements Consumer {
    public static final CancelledEventLogger INSTANCE = new CancelledEventLogger();

    @Override
    public final void accept(final Object value) {
        Long time = (Long)value;
        (new StringBuilder()).append("onNext#onCallCancelled(").append(time).append(")");
    }

    public CancelledEventLogger() {}
}
