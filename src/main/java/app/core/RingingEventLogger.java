/*
 * Consumer for call-ringing events that casts each item to Long, so a non-Long item throws
 * ClassCastException.
 */
package app.core;

final class RingingEventLogger implements Consumer {
    public static final RingingEventLogger INSTANCE = new RingingEventLogger();

    @Override
    public final void accept(final Object value) {
        Long time = (Long)value;
        (new StringBuilder()).append("onNext#onCallRinging(").append(time).append(")");
    }

    public RingingEventLogger() {}
}
